/*
 * The test method starts the activity and waits, for at most 15 s of real time, until the product
 * list arrives. It then serves one call per input line through reflection. After each call it
 * prints the return value, any toast and any started activities, and it destroys the activity when
 * the input ends.
 */
package com.galrotix.fruitmanialine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

// The start. Robolectric stands in for Android and this class for the game's native side: it starts
// FruitMania_NewSdk as Android does, lets its start sequence run, then reads calls of the activity's public static
// methods from standard input, one a line, with the arguments separated by spaces ("BillPayButtonCall 3").
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner set up Android; failures are
        // printed, and the exit status is 0 only on success.
        org.junit.runner.Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Sends Android log output to standard output, so the activity's logs show between the
        // calls.
        ShadowLog.stream = System.out;
        ActivityController<FruitMania_NewSdk> controller = Robolectric.buildActivity(FruitMania_NewSdk.class).setup();
        // consent at 1 s, the billing client at 3 s, its connection and the product query 3 s later
        long end = System.currentTimeMillis() + 15000;
        // Each pass advances the main-looper clock by 100 ms and sleeps 100 ms of real time, so
        // both the posted and the thread-based timers can progress. The prompt appears even if no
        // products arrived.
        while (FruitMania_NewSdk.mskuDetailsList == null && System.currentTimeMillis() < end) {
            runLooper();
            Thread.sleep(100);
        }
        System.out.println("Ready: type a call per line, such as BillPayButtonCall 3");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The line splits into the call name and everything after it; a blank line gives an
            // empty name and is skipped.
            String[] words = line.trim().split(" +", 2);
            if (!words[0].isEmpty()) {
                call(words[0], words.length > 1 ? words[1] : "");
            }
        }
        // End of input tears the activity down, which ends the billing connection.
        controller.pause().stop().destroy();
        runLooper();
    }

    private static void call(String name, String rest) throws Exception {
        Method method = null;
        // With several public static methods of one name, the last one getMethods lists is used;
        // that order is not defined.
        for (Method m : FruitMania_NewSdk.class.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())) {
                method = m;
            }
        }
        if (method == null) {
            System.out.println("unknown call: " + name);
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        // Splitting with a limit equal to the parameter count leaves any extra spaces in the last
        // argument, so "PostMsg hello world" passes "hello world". Missing arguments leave fewer
        // words or an empty last word, and the call is refused.
        String[] words = types.length == 0 ? new String[0] : rest.split(" +", types.length);
        if (words.length != types.length || (types.length > 0 && words[types.length - 1].isEmpty())) {
            System.out.println(name + " takes " + types.length + " argument(s)");
            return;
        }
        Object[] values = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                // NumberFormatException is an IllegalArgumentException, so a bad number is
                // reported here instead of ending the loop. Any boolean word other than "true"
                // gives false.
                values[i] = value(types[i], words[i]);
            }
        } catch (IllegalArgumentException e) {
            System.out.println(name + ": " + e.getMessage());
            return;
        }
        // Runs due work before the call, and again after it, so posted results such as billing
        // answers are delivered before anything is printed.
        runLooper();
        try {
            Object result = method.invoke(null, values);
            runLooper();
            if (method.getReturnType() != void.class) {
                System.out.println(name + " -> " + result);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                // Reset after printing, so each toast is shown only once.
                ShadowToast.reset();
            }
            // Drains every activity started by the call, printing the share text when there is
            // one.
            for (Intent it; (it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + it + (it.hasExtra(Intent.EXTRA_TEXT) ? " " + it.getExtras() : ""));
            }
        } catch (InvocationTargetException e) {
            // An exception from inside the method is printed, and the input loop continues.
            System.out.println(name + " failed: " + e.getCause());
        }
    }

    private static Object value(Class<?> type, String word) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(word);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == String.class) {
            return word;
        }
        throw new IllegalArgumentException("cannot pass a " + type.getSimpleName() + " from here");
    }

    private static void runLooper() {
        // Advancing the clock 100 ms runs the delayed tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
