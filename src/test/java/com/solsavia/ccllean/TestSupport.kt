/*
 * Helpers for the Robolectric screen tests. They write files to external storage, wait for
 * background scans, read a RecyclerView's rows by text and answer AlertDialogs, and they idle the
 * main looper so posted work runs before the next assertion.
 */
package com.solsavia.ccllean

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lf.weather.know.you.R

import java.io.File
import java.time.Duration

import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Creates each file under the external storage root with its parent folders and writes its own
 * name into it. The files come back in argument order, so tests can destructure them.
 */
fun storageFiles(vararg names: String): List<File> =
    names.map { File(Environment.getExternalStorageDirectory(), it).apply { parentFile!!.mkdirs(); writeText(it) } }

/** Runs the main looper until the io thread's result has reached it. */
fun waitUntil(condition: () -> Boolean) {
    // Up to 500 rounds of 20 ms of looper time plus a real 5 ms sleep, which gives the io thread
    // real time to post; after that the test fails.
    repeat(500) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
    fail("timed out")
}

/** The scanned screen's list: waits for the scan, then lays the rows out. */
fun scannedList(activity: android.app.Activity): RecyclerView {
    waitUntil { activity.findViewById<android.view.View>(R.id.ll_content).isShown }
    shadowOf(Looper.getMainLooper()).idle()
    return activity.findViewById(R.id.recycler_view)
}

fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) as CheckedTextView }

fun RecyclerView.names() = rows().map { it.text.toString() }.sorted()

fun RecyclerView.row(name: String) = rows().single { it.text == name }

fun RecyclerView.tap(name: String) {
    row(name).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** Answers the question on top with OK, or with cancel. */
fun answer(ok: Boolean) {
    (latestDialog() as AlertDialog).getButton(if (ok) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
