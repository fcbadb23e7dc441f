/*
 * Expects PreActivity.getImageResolution to format a readable image as width x height, giving
 * 40x30 for a 40 by 30 png, and to return null for a missing file.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageResolutionTest {
    @Test
    public void widthByHeightOrNull() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "r.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        assertEquals("40x30", PreActivity.getImageResolution(f.getPath()));
        assertNull(PreActivity.getImageResolution(f.getPath() + ".gone"));
    }
}
