/*
 * Wraps text content and an optional name for export, with fixed extension and MIME type.
 */
package app.utils

sealed class ExportFile(val content: String, val name: String?) {
    val extension = "txt"
    val mimeType = "application/text"

    class TextExportFile(content: String, name: String?) : ExportFile(content, name)
}
