/*
 * A file on storage and whether it is selected in the clean lists.
 */
package lib.clean.core.bean

import java.io.File

class ApkFile(val file: File) {
    var isSelected = false
}
