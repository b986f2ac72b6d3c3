/*
 * Finds every top-level class compiled into the com.hd.soybean package tree by walking the
 * directory that holds R.class. It then creates each concrete class in whatever way makes it
 * inflate a layout and run its ButterKnife binding, recording the root cause of each failure. A
 * second pass requires each generated _ViewBinding class to have a target that some tried class is
 * or extends. All failures are reported together in one assertion at the end.
 */
package com.hd.soybean.res;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caldevio.android.lib.dialog.PopupDialog;
import com.hd.soybean.annotations.ActivityAnnotation;
import com.hd.soybean.annotations.FragmentAnnotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import butterknife.ButterKnife;

import static org.junit.Assert.assertTrue;

/**
 * Every activity, fragment, dialog, view holder and bound widget of the app inflates its own layout
 * and its ButterKnife binding finds every required view there; every _ViewBinding is run that way.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyClassBindsItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ClassLoader loader = getClass().getClassLoader();
        // The root is the folder holding R.class, found as a file path, so the compiled classes
        // must sit in a directory on disk.
        Path root = Paths.get(loader.getResource("com/hd/soybean/R.class").toURI()).getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Names with "$" are skipped, leaving top-level classes; generated _ViewBinding
            // classes have no "$" and stay in.
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$"))
                    .collect(Collectors.toList())) {
                // For example ui/activity/Foo.class becomes com.hd.soybean.ui.activity.Foo.class,
                // and dropping the six characters of ".class" gives the class name.
                String name = "com.hd.soybean." + root.relativize(file).toString().replace('/', '.');
                // Loaded with initialize false, so no static initializer runs while classes are
                // only listed.
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        List<Class<?>> tried = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        for (Class<?> c : classes) {
            if (Modifier.isAbstract(c.getModifiers()) || c.isInterface()) continue;
            try {
                int layoutId = layoutOf(c);
                // A layout id of 0 means the class has neither annotation.
                if (layoutId != 0) {
                    // Activities and fragments: their annotated layout, bound as BaseSoybeanActivity/FragmentV4 do.
                    ButterKnife.bind(c.newInstance(), inflater.inflate(layoutId, new FrameLayout(activity), false));
                } else if (PopupDialog.class.isAssignableFrom(c) || View.class.isAssignableFrom(c) && hasBinding(c)) {
                    c.getConstructor(Context.class).newInstance(activity); // inflates and binds itself
                } else if (RecyclerView.ViewHolder.class.isAssignableFrom(c)) {
                    // View holders are built with the inflater and the RecyclerView as parent, the
                    // signature they are expected to declare.
                    c.getConstructor(LayoutInflater.class, ViewGroup.class).newInstance(inflater, list);
                } else {
                    // Classes matching no case are neither tried nor failed.
                    continue;
                }
                tried.add(c);
            } catch (Throwable e) {
                tried.add(c);
                while (e.getCause() != null) e = e.getCause();
                failures.add(c.getName() + ": " + e);
            }
        }
        for (Class<?> c : classes) {
            if (!c.getName().endsWith("_ViewBinding")) continue;
            Class<?> target = Class.forName(c.getName().replace("_ViewBinding", ""), false, loader);
            // A binding counts as run if any tried class is its target or a subclass of it.
            if (tried.stream().noneMatch(target::isAssignableFrom)) failures.add(c.getName() + ": never run");
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static int layoutOf(Class<?> c) {
        ActivityAnnotation activity = c.getAnnotation(ActivityAnnotation.class);
        FragmentAnnotation fragment = c.getAnnotation(FragmentAnnotation.class);
        // If a class carries both annotations, the activity's layout is used.
        return activity != null ? activity.layoutId() : fragment != null ? fragment.layoutId() : 0;
    }

    private static boolean hasBinding(Class<?> c) {
        try {
            Class.forName(c.getName() + "_ViewBinding", false, c.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
