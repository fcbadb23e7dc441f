/*
 * Robolectric tests of the object that ThemeStyleManager.getInstance returns, held in the field m.
 * The first test registers an ApplyStyle listener and follows how setPreStyle, setStyle and
 * removeApplyStyle call its hooks and change the primary colour. The second test hands one view of
 * each kind to applyView and reads back where the colour ended up.
 */
package com.calvatix.aiface.manager;

import static com.calvatix.aiface.manager.ThemeStyleManager.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.*;

import com.calvatix.aiface.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.shape.view.ShapeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeStyleManagerTest {
    private final ThemeStyleManager m = ThemeStyleManager.getInstance();
    /**
     * Records listener calls in order: 's' for applyNewSpringStyle and 'n' for applyNormalStyle.
     */
    private final StringBuilder log = new StringBuilder();

    @Test
    public void unknownStyleFallsBackToNormal() {
        m.setPreStyle(STYLE_NEW_SPRING);
        ApplyStyle s = new ApplyStyle() {
            public boolean isApplyTheme() { return true; }
            public String applyThemeWindowTag() { return "t"; }
            public void applyNormalStyle() { log.append('n'); }
            public void applyNewSpringStyle() { log.append('s'); }
        };
        // The later "sn" check expects addApplyStyle to run the hook for the style already set by
        // setPreStyle, so 's' is logged before any setStyle call.
        m.addApplyStyle(s);
        assertEquals(STYLE_NEW_SPRING_PRIMARY_COLOR, m.getPrimaryColor());
        // Style 99 matches no known style, so the test expects the normal hook ('n') and the
        // normal primary colour.
        m.setStyle(99);
        assertEquals("sn", log.toString());
        assertEquals(STYLE_NORMAL_PRIMARY_COLOR, m.getPrimaryColor());
        m.removeApplyStyle(s);
        // Once the listener is removed, setStyle must not reach it, so the log stays "sn".
        m.setStyle(STYLE_NEW_SPRING);
        assertEquals("sn", log.toString());
    }

    @Test
    public void applyViewByType() {
        ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TextView t = new TextView(c);
        CheckBox cb = new CheckBox(c);
        MaterialButton mb = new MaterialButton(c);
        ImageButton ib = new ImageButton(c);
        ImageView iv = new ImageView(c), iv2 = new ImageView(c);
        FloatingActionButton fab = new FloatingActionButton(c);
        View v = new View(c);
        ShapeButton sb = new ShapeButton(c);
        m.setPreStyle(STYLE_NEW_SPRING);
        // Blue comes first; each view type is expected to take it in its own place: text colour,
        // button tint, stroke, colour filter, image tint or background tint.
        m.applyView(Color.BLUE, t, cb, mb, ib, iv, fab, v, sb);
        // With no colour given, applyView is expected to use the current style's primary colour,
        // as the iv2 check shows.
        m.applyView(iv2);
        int b = Color.BLUE;
        assertEquals(b, t.getCurrentTextColor());
        assertEquals(b, cb.getButtonTintList().getDefaultColor());
        assertEquals(b, mb.getStrokeColor().getDefaultColor());
        // Although ImageButton is an ImageView, it is expected to get a colour filter rather than
        // an image tint.
        assertTrue(ib.getColorFilter() != null && ib.getImageTintList() == null);
        assertEquals(b, iv.getImageTintList().getDefaultColor());
        assertEquals(b, fab.getBackgroundTintList().getDefaultColor());
        assertNull(fab.getColorFilter());
        assertEquals(b, v.getBackgroundTintList().getDefaultColor());
        // The ShapeButton was passed blue but is expected to have the style's primary colour as
        // the fill of its GradientDrawable background.
        assertEquals(STYLE_NEW_SPRING_PRIMARY_COLOR, ((GradientDrawable) sb.getBackground()).getColor().getDefaultColor());
        assertEquals(STYLE_NEW_SPRING_PRIMARY_COLOR, iv2.getImageTintList().getDefaultColor());
    }
}
