package com.draverix.e;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevia.superxml.library.decorate.BackgroundEnableDecorate;
import com.ixdevia.superxml.library.decorate.BackgroundPressedDecorate;
import com.ixdevia.superxml.library.decorate.BackgroundSelectedDecorate;
import com.ixdevia.superxml.library.decorate.BorderDecorate;
import com.ixdevia.superxml.library.decorate.IDecorateView;
import com.ixdevia.superxml.library.decorate.RadiusDecorate;
import com.ixdevia.superxml.library.decorate.SrcRadiusDecorate;
import com.ixdevia.superxml.library.decorate.TextColorEnableDecorate;
import com.ixdevia.superxml.library.decorate.TextColorPresenterDecorate;
import com.ixdevia.superxml.library.decorate.TextColorSelectedDecorate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The view decorators of com.ixdevia.superxml.library, doing the caller's part: inflates
 * layout/view_decorate_example with a LayoutInflater factory that reads each view's attributes with
 * obtainStyledAttributes(attrs, R.styleable.decorate_view), decorates the view with each decorator
 * whose initExtraInfo returns true, then sets the views enabled/pressed/selected in turn, prints
 * what each state shows and writes a PNG of each to target/screens/.
 * Run: mvn -q test -Dtest=DecorateExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DecorateExample {

    @Test
    public void show() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context ctx, AttributeSet attrs) {
                return onCreateView(name, ctx, attrs);
            }

            @Override
            public View onCreateView(String name, Context ctx, AttributeSet attrs) {
                try {
                    View view = inflater.createView(name, "android.widget.", attrs);
                    decorate(view, attrs);
                    return view;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.view_decorate_example, null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

        show(root, "");
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setEnabled(false);
        }
        show(root, "_disabled");
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setEnabled(true);
            root.getChildAt(i).setPressed(true);
        }
        show(root, "_pressed");
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setPressed(false);
            root.getChildAt(i).setSelected(true);
        }
        show(root, "_selected");
    }

    /** Each decorator reads the view's attributes; those that find theirs decorate it. */
    private static void decorate(View view, AttributeSet attrs) {
        IDecorateView[] decorators = {
                new BackgroundEnableDecorate(), new BackgroundPressedDecorate(), new BackgroundSelectedDecorate(),
                new TextColorEnableDecorate(), new TextColorPresenterDecorate(), new TextColorSelectedDecorate(),
                new RadiusDecorate(), new BorderDecorate(), new SrcRadiusDecorate()};
        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.decorate_view);
        for (IDecorateView decorator : decorators) {
            if (decorator.initExtraInfo(typedArray)) {
                decorator.decorate(view);
                System.out.println("== " + name(view) + " decorated by " + decorator.getClass().getSimpleName());
            }
        }
        typedArray.recycle();
    }

    private static void show(ViewGroup root, String state) throws Exception {
        System.out.println("== state" + (state.isEmpty() ? " default" : state.replace('_', ' ')));
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            StringBuilder line = new StringBuilder("  " + name(v) + " background " + describe(v.getBackground()));
            if (v instanceof TextView) {
                line.append(", text ").append(hex(((TextView) v).getCurrentTextColor()));
            }
            if (v.getClipToOutline()) {
                Outline outline = new Outline();
                v.getOutlineProvider().getOutline(v, outline);
                line.append(", clipped to radius ").append(outline.getRadius());
            }
            System.out.println(line);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/DecorateExample" + state + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== png " + out.getPath());
    }

    private static String describe(Drawable d) {
        Drawable current = d == null ? null : d.getCurrent();
        if (current instanceof ColorDrawable) {
            return hex(((ColorDrawable) current).getColor());
        }
        if (current instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) current;
            return "shape " + (shape.getColor() == null ? "" : hex(shape.getColor().getDefaultColor()))
                    + " corners " + shape.getCornerRadius();
        }
        return String.valueOf(current);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    private static String name(View v) {
        return v.getResources().getResourceEntryName(v.getId());
    }
}
