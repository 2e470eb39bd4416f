package com.solsavia.ccllean

/**
 * The APK clean screen for the type in the "file_type" extra: 2 lists images, 3 videos.
 */
class FileListActivity : ApkCleanActivity()
