package com.solsavia.ccllean.bbbttr

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.reactivex.schedulers.Schedulers

import lib.clean.core.file.FileManager

/**
 * Counts the APK files on storage once, off the main thread, and posts the count to liveData.
 */
class CleanViewModel(application: Application) : AndroidViewModel(application) {
    class ScanResult(val count: Int)

    val liveData = MutableLiveData<ScanResult>()

    init {
        Schedulers.io().scheduleDirect {
            liveData.postValue(ScanResult(FileManager.getInstance(application).getFilesByType(1).size))
        }
    }
}
