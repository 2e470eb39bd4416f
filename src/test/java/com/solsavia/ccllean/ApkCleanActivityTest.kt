/*
 * Robolectric tests of the APK clean screen. They write files to external storage, wait for the
 * screen's scan, then drive selection, the two questions and deletion through the TestSupport
 * helpers.
 */
package com.solsavia.ccllean

import android.content.Intent

import com.lf.weather.know.you.R

import lib.clean.core.dialog.DeleteSuccessDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The h2000dp height lets all eleven rows be laid out, since the helpers read only the list's
 * attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ApkCleanActivityTest {
    /**
     * With null, ApkCleanActivity opens with no extra; with a type, FileListActivity opens with
     * that type as file_type, for example 2 for images.
     */
    private fun open(type: Int? = null): ApkCleanActivity {
        val cls = if (type == null) ApkCleanActivity::class.java else FileListActivity::class.java
        val intent = Intent().apply { if (type != null) putExtra("file_type", type) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun clearDeletesTheChosenApkAfterBothQuestions() {
        // b.apk sits in a subfolder, so the scan must walk nested folders; notes.txt must be left
        // out.
        val (a, b, other) = storageFiles("a.apk", "Download/b.apk", "notes.txt")
        val screen = open()
        val list = scannedList(screen)
        assertEquals(listOf("a.apk", "b.apk"), list.names())

        list.tap("a.apk")
        assertEquals("已选择1个", screen.text(R.id.tv_select_count))
        screen.findViewById<android.view.View>(R.id.tv_clear).performClick()
        // The screen asks twice before it deletes, so both questions are answered.
        answer(true)
        answer(true)

        // Only the chosen file goes, from disk and from the list; the count drops to 0 and clear
        // is disabled again.
        assertFalse(a.exists())
        assertTrue(b.exists() && other.exists())
        assertEquals(listOf("b.apk"), list.names())
        assertTrue(latestDialog() is DeleteSuccessDialog && latestDialog().isShowing)
        assertEquals("已选择0个", screen.text(R.id.tv_select_count))
        assertFalse(screen.findViewById<android.view.View>(R.id.tv_clear).isEnabled)
    }

    @Test
    fun tenFilesAtMostAreSelected() {
        storageFiles(*Array(11) { "f$it.apk" })
        val screen = open()
        val list = scannedList(screen)
        assertFalse(screen.findViewById<android.view.View>(R.id.tv_clear).isEnabled)
        repeat(10) { list.tap("f$it.apk") }
        assertTrue(screen.findViewById<android.view.View>(R.id.tv_clear).isEnabled)

        // The eleventh selection is refused with a toast. The row stays unchecked and the count
        // stays at 10, while a tap on a checked row deselects it, which gives 9.
        list.tap("f10.apk")
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertFalse(list.row("f10.apk").isChecked)
        assertEquals("已选择10个", screen.text(R.id.tv_select_count))

        list.tap("f0.apk")
        assertEquals("已选择9个", screen.text(R.id.tv_select_count))
    }

    @Test
    fun aFileThatFailsToDeleteStaysSelected() {
        val (a, b) = storageFiles("a.apk", "b.apk")
        val screen = open()
        val list = scannedList(screen)
        list.tap("a.apk")
        list.tap("b.apk")
        val clear = screen.findViewById<android.view.View>(R.id.tv_clear)

        clear.performClick()
        // Cancelling the first question deletes nothing.
        answer(false)
        assertTrue(a.exists() && b.exists())

        // a.apk vanishes behind the screen's back, so its delete fails. It stays checked and
        // counted while b.apk goes.
        a.delete()
        clear.performClick()
        answer(true)
        answer(true)
        assertFalse(b.exists())
        assertTrue(list.row("a.apk").isChecked)
        assertEquals("已选择1个", screen.text(R.id.tv_select_count))
    }

    @Test
    fun fileListShowsTheFilesOfItsType() {
        storageFiles("a.apk", "DCIM/p.png", "v.mp4")
        val list = scannedList(open(2))
        assertEquals(listOf("p.png"), list.names())
    }
}
