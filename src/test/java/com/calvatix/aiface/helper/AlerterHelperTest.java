/*
 * Shows a success banner and then an error banner on the same activity. Each must show its title
 * and text in white on a coloured background: 0xFF4CAF50 for success and 0xFFF44336 for error.
 * Across both calls the decor view gains only one child, so the second banner must not stack on
 * top of the first.
 */
package com.calvatix.aiface.helper;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvatix.aiface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlerterHelperTest {
    @Test
    public void successThenErrorBanner() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int n = decor.getChildCount();
        AlerterHelper.success(a, "保存成功", "已保存到相册");
        check(decor, "保存成功", "已保存到相册", 0xFF4CAF50);
        AlerterHelper.error(a, "失败", "无法保存");
        check(decor, "失败", "无法保存", 0xFFF44336);
        assertEquals(n + 1, decor.getChildCount());
    }

    private static void check(View decor, String title, String text, int colour) {
        TextView t = decor.findViewById(R.id.tvTitle), x = decor.findViewById(R.id.tvText);
        assertEquals(title, t.getText().toString());
        assertEquals(text, x.getText().toString());
        assertEquals(Color.WHITE, t.getCurrentTextColor());
        assertEquals(Color.WHITE, x.getCurrentTextColor());
        // The colour is read from the title's parent view, which must have a ColorDrawable
        // background.
        assertEquals(colour, ((ColorDrawable) ((View) t.getParent()).getBackground()).getColor());
    }
}
