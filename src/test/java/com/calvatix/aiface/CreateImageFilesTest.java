/*
 * Expects CreateActivity.getImageFiles to keep only regular files ending in png, webp or jpeg, in
 * any letter case, and to return an empty list for a folder that does not exist.
 */
package com.calvatix.aiface;

import static org.junit.Assert.*;

import com.calvatix.aiface.adapter.CreateData;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreateImageFilesTest {
    @Test
    public void onlyImageFilesOfTheFolder() throws Exception {
        File d = new File(RuntimeEnvironment.getApplication().getFilesDir(), "c");
        // mkdirs makes dir.png a directory, so an image-like name alone must not be enough to be
        // listed.
        new File(d, "dir.png").mkdirs();
        // png has no dot and e.png.bak ends in .bak, so only the final extension of a name counts.
        for (String n : new String[]{"a.PNG", "b.webp", "c.jpeg", "d.txt", "png", "e.png.bak"})
            new File(d, n).createNewFile();
        Set<String> names = new TreeSet<>();
        for (CreateData c : CreateActivity.getImageFiles(d.getPath())) names.add(new File(c.path).getName());
        assertEquals(Set.of("a.PNG", "b.webp", "c.jpeg"), names);
        assertTrue(CreateActivity.getImageFiles(new File(d, "none").getPath()).isEmpty());
    }
}
