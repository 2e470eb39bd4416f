/*
 * Robolectric tests of the home screen inside MainActivity. They cover its random labels, the
 * screen and request code each tile starts, the storage permission gate, and how the results of
 * those screens change the labels and the values kept in SpUtil. The tap helpers build the started
 * screen and send RESULT_OK back to the home.
 */
package com.solsavia.ccllean

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View

import com.lf.weather.know.you.R

import lib.common.core.base.util.tools.SpUtil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CleanFragmentTest {
    private fun openHome(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling runs the work that the home posts while it starts.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Taps the tile and checks that it started the screen. */
    private fun MainActivity.tap(tile: Int, screen: Class<out Activity>): ShadowActivity.IntentForResult {
        findViewById<View>(tile).performClick()
        val started = shadowOf(this).nextStartedActivityForResult
        assertEquals(screen.name, started.intent.component!!.className)
        return started
    }

    /** Taps the tile; the screen it started runs and its result comes back to the home. */
    private fun MainActivity.tapAndReturn(tile: Int, screen: Class<out Activity>) {
        val started = tap(tile, screen)
        // Building the screen runs its onCreate, so its effects, such as the SpUtil times or the
        // junk size of 0, happen before the home gets the result.
        Robolectric.buildActivity(screen, started.intent).setup()
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun homeShowsItsLabelsAndEachTileStartsItsScreen() {
        storageFiles("a.apk", "b.apk")
        val home = openHome()
        val fragment = home.supportFragmentManager.fragments.single() as CleanFragment
        assertTrue(home.findViewById<View>(R.id.rl_home_all).isShown)
        assertTrue(home.findViewById<View>(R.id.lottie_hand).isShown)
        // The junk label has three whole digits and one or two decimals, for example 312.5MB,
        // between 270 and 430.
        assertTrue(Regex("""\d{3}\.\d{1,2}MB""").matches(home.text(R.id.tv_rubbish_size)))
        assertTrue(home.text(R.id.tv_rubbish_size).removeSuffix("MB").toDouble() in 270.0..430.0)
        // The memory label is a whole percent from 35 to 59 before its suffix, and the safe score
        // runs from 65 to 79.
        assertTrue(home.text(R.id.tv_speedup).removeSuffix("%已占用").toInt() in 35..59)
        assertTrue(home.text(R.id.tv_safe_score).toInt() in 65..79)
        assertFalse(SpUtil.getBoolean("isFirst3"))
        // Two APK files were written above; the test waits until the fragment's lastValue is 2,
        // which the background scan must post back to the main looper.
        waitUntil { fragment.lastValue == 2 }

        home.findViewById<View>(R.id.rl_sdql).performClick()
        // Without storage permission the tile asks Android for it instead of opening the scan
        // screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).nextStartedActivityForResult.intent.action)

        grantStorage()
        // Seven tiles with the screen and request code each should use; both media tiles open
        // FileListActivity and differ only by file_type 2 or 3.
        listOf(
            Triple(R.id.iv_lijql, CleanActivity::class.java, 999), Triple(R.id.rl_speedup, SpeedUpActivity::class.java, 999),
            Triple(R.id.rl_sdql, ScanActivity::class.java, 999), Triple(R.id.ll_tpzq, FileListActivity::class.java, 888),
            Triple(R.id.ll_dspzq, FileListActivity::class.java, 888), Triple(R.id.ll_wxzq, WechatCleanActivity::class.java, 888),
            Triple(R.id.rl_rubbish, RubbishActivity::class.java, 999)
        ).forEach { (tile, screen, code) ->
            val started = home.tap(tile, screen)
            // Only the low 16 bits are compared, so bits that the fragment host adds above the
            // tile's own code do not count.
            assertEquals(code, started.requestCode and 0xffff)
            if (tile == R.id.ll_tpzq) assertEquals(2, started.intent.getIntExtra("file_type", 0))
            if (tile == R.id.ll_dspzq) assertEquals(3, started.intent.getIntExtra("file_type", 0))
        }

        // ScanActivity is checked on its own, and its buttons start plain screens, read from
        // nextStartedActivity.
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        scan.findViewById<View>(R.id.tv_apk).performClick()
        assertEquals(ApkCleanActivity::class.java.name, shadowOf(scan).nextStartedActivity.component!!.className)
        scan.findViewById<View>(R.id.tv_music).performClick()
        assertEquals(MusicCleanActivity::class.java.name, shadowOf(scan).nextStartedActivity.component!!.className)
    }

    @Test
    fun rubbishIsCleanedOnceAndTheHintIsGoneForGood() {
        grantStorage()
        val home = openHome()
        // RubbishActivity sets the junk size to 0 in CleanManager, so the label reads 0.0MB and
        // the hand hint hides.
        home.tapAndReturn(R.id.rl_rubbish, RubbishActivity::class.java)
        assertFalse(home.findViewById<View>(R.id.lottie_hand).isShown)
        assertEquals("0.0MB", home.text(R.id.tv_rubbish_size))

        // A second tap with nothing left gives a toast and starts nothing.
        home.findViewById<View>(R.id.rl_rubbish).performClick()
        assertEquals("暂无垃圾可清理", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivityForResult)
        // A new home still hides the hint, so its retirement is stored and not held by the
        // activity.
        assertFalse(openHome().findViewById<View>(R.id.lottie_hand).isShown)
    }

    @Test
    fun speedUpIsRefusedForTenMinutes() {
        grantStorage()
        val home = openHome()
        // SpeedUpActivity stores speed_time as now, so the next tap falls in the ten-minute window
        // and is refused with a toast.
        home.tapAndReturn(R.id.rl_speedup, SpeedUpActivity::class.java)
        home.findViewById<View>(R.id.rl_speedup).performClick()
        assertEquals("您的手机状态已经很好了待会再来加速吧", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }

    @Test
    fun theScoreIsKeptForTenMinutesAfterAClean() {
        grantStorage()
        val home = openHome()
        // A stored score alone is not shown; with no recent clean, the speed-up return still gives
        // a random score.
        SpUtil.put("clear_opt_score", 99)
        home.tapAndReturn(R.id.rl_speedup, SpeedUpActivity::class.java)
        assertTrue(home.text(R.id.tv_safe_score).toInt() in 65..79)

        // CleanActivity stores clear_opt_time, and 99 is written again after its return.
        home.tapAndReturn(R.id.iv_lijql, CleanActivity::class.java)
        SpUtil.put("clear_opt_score", 99)
        // Within the ten minutes, the return from the 888-code WeChat tile still shows a random
        // score, but the return from the 999-code scan tile shows the stored 99.
        home.tapAndReturn(R.id.ll_wxzq, WechatCleanActivity::class.java)
        assertTrue(home.text(R.id.tv_safe_score).toInt() in 65..79)
        home.tapAndReturn(R.id.rl_sdql, ScanActivity::class.java)
        assertEquals("99", home.text(R.id.tv_safe_score))
        // The size stays 0.0MB because CleanActivity runs RubbishActivity's clean.
        assertEquals("0.0MB", home.text(R.id.tv_rubbish_size))
    }
}
