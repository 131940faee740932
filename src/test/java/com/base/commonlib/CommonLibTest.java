/*
 * Robolectric tests that pin down small helpers of the common library: file name splitting, byte
 * conversions, styled toasts, the external-storage UDID cache and IdEnv copying. Several helpers
 * keep static state: the toast style, the queue flag, the last toast, the cache's loaded flag and
 * the stored UDID file. resetStatics restores all of it after every test so that test order does
 * not matter.
 */
package com.base.commonlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.base.commonlib.io.FileNameUtil;
import com.base.commonlib.toast.ToastStyle;
import com.base.commonlib.toast.ToastUtils;
import com.base.commonlib.udid.IdEnv;
import com.base.commonlib.udid.IdExternalStorage;
import com.base.commonlib.udid.IdExternalStorageCache;
import com.base.commonlib.utils.ByteUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** FileNameUtil, ByteUtil, ToastUtils, IdExternalStorageCache and IdEnv. */
@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {
    /**
     * Robolectric's application, which supplies the cache directory and the Context that
     * ToastUtils and the UDID cache are started with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without this reset, a style or a disabled queue from one test, or a UDID file written by
     * another, would carry into the next; deleting the file means each UDID test starts with
     * nothing stored.
     */
    @After
    public void resetStatics() {
        ToastUtils.mToastStyle = ToastStyle.DEFAULT;
        ToastUtils.allowQueue = true;
        ToastUtils.lastToast = null;
        IdExternalStorageCache.sStorageLoaded.set(false);
        IdExternalStorage.getFile().delete();
    }

    @Test
    public void fileNameUtilSplitsTheLastSegment() throws Exception {
        // Only the segment after the last slash counts, so the dot in dir.d is ignored; the suffix
        // is what follows the last dot, gz, and the prefix keeps a.b.
        assertEquals("gz", FileNameUtil.getSuffix("dir.d/a.tar.gz"));
        assertEquals("a.b", FileNameUtil.getPrefix("dir.d/a.b.txt"));
        assertEquals("", FileNameUtil.mainName(""));
        // Empty input gives empty and null gives null, so callers can pass either without a check.
        assertNull(FileNameUtil.mainName((String) null));
        File dir = new File(app.getCacheDir(), "x.y");
        dir.mkdirs();
        // A directory has no suffix even when its name has a dot, and its whole name is the
        // prefix.
        assertNull(FileNameUtil.getSuffix(dir));
        assertEquals("x.y", FileNameUtil.getPrefix(dir));
    }

    @Test
    public void byteUtilRoundTripsInBothOrders() {
        // The default order is big-endian, so 0x01020304 becomes 1,2,3,4; little-endian reverses
        // it.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, ByteUtil.intToBytes(0x01020304));
        assertArrayEquals(new byte[]{4, 3, 2, 1}, ByteUtil.intToBytes(0x01020304, ByteOrder.LITTLE_ENDIAN));
        // Long.MIN_VALUE + 7 has the sign bit and low bits set, so the round trip would catch a
        // lost sign or a swapped byte.
        assertEquals(Long.MIN_VALUE + 7, ByteUtil.bytesToLong(
                ByteUtil.longToBytes(Long.MIN_VALUE + 7, ByteOrder.LITTLE_ENDIAN), ByteOrder.LITTLE_ENDIAN));
        // Bytes FF FE read big-endian as the signed short 0xFFFE, which is -2.
        assertEquals(-2, ByteUtil.bytesToShort(new byte[]{(byte) 0xFF, (byte) 0xFE}));
        assertEquals(255, ByteUtil.byteToUnsignedInt((byte) 0xFF));
        // Asking a 10-byte array to grow to 20 gives 40 bytes, more than was asked for.
        assertEquals(40, ByteUtil.grow(new byte[10], 20).length);
    }

    @Test
    public void styledToastShowsAndCancelsThePreviousOne() {
        // With the queue off, each new toast must cancel the one still showing; the style sets the
        // background colour, text colour and gravity that later toasts take.
        ToastUtils.init(app).setAllowQueue(false)
                .setStyle(new ToastStyle(0xFF112233, 0xFF445566, Gravity.TOP)).apply();
        ToastUtils.showToast("first");
        Toast first = ShadowToast.getLatestToast();
        ToastUtils.showToast("second");

        Toast second = ShadowToast.getLatestToast();
        TextView view = (TextView) second.getView();
        assertEquals("second", view.getText().toString());
        assertEquals(0xFF445566, view.getCurrentTextColor());
        // The background is a GradientDrawable whose fill is the style's first colour.
        assertEquals(0xFF112233, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        assertEquals(Gravity.TOP, second.getGravity());
        // The earlier toast is cancelled and only the newest stays live.
        assertTrue(shadowOf(first).isCancelled());
        assertFalse(shadowOf(second).isCancelled());
    }

    @Test
    public void toastConfigFallsBackToDefaultAndSkipsEmptyText() {
        // Setting only a background colour leaves the rest of the style at ToastStyle.DEFAULT, as
        // the gravity and text colour checks show.
        ToastUtils.init(app).setBgColor(0xFF000001).apply();
        ToastUtils.showToast("x");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(ToastStyle.DEFAULT.getGravity(), toast.getGravity());
        assertEquals(ToastStyle.DEFAULT.getTextColor(), ((TextView) toast.getView()).getCurrentTextColor());

        int shown = ShadowToast.shownToastCount();
        // An empty message is dropped without a toast, so the shown count does not change.
        ToastUtils.showToast("");
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void udidIsLoadedFromExternalStorage() throws Exception {
        // Writes an IdEnv in its own toMString form to the storage file before init, so the cache
        // has something to read.
        IdEnv stored = new IdEnv();
        stored.udid = "XX-udid-1";
        File file = IdExternalStorage.getFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), stored.toMString().getBytes(StandardCharsets.UTF_8));

        IdExternalStorageCache.init(app);
        assertEquals("XX-udid-1", IdExternalStorageCache.getUdid());
    }

    @Test
    public void noStoredUdidGivesEmptyAndIsNotRetried() throws Exception {
        // With no file present, load leaves the UDID empty.
        IdExternalStorageCache.load(app);
        assertEquals("", IdExternalStorageCache.getUdid());

        File file = IdExternalStorage.getFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"udid\" : \"late\"}".getBytes(StandardCharsets.UTF_8));
        // A second load after the file appears still gives empty, because the loaded flag stops a
        // re-read (this is why resetStatics clears it); after that only setUdid changes the value.
        IdExternalStorageCache.load(app);
        assertEquals("", IdExternalStorageCache.getUdid());
        IdExternalStorageCache.setUdid("set");
        assertEquals("set", IdExternalStorageCache.getUdid());
    }

    @Test
    public void idEnvCloneIsAnIndependentCopy() throws Exception {
        IdEnv env = new IdEnv();
        env.udid = "a";
        // Changing the clone's udid leaves the original alone, and toMString writes one-field JSON
        // with spaces around the colon.
        IdEnv copy = (IdEnv) env.clone();
        copy.udid = "b";
        assertEquals("a", env.udid);
        assertEquals("{\"udid\" : \"b\"}", copy.toMString());
    }
}
