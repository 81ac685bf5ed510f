/*
 * Builds styled text: annotateLink underlines and colours a link substring and tags its range with
 * a string annotation, while buildHighlightedText and highlightAll make words bold. Each appends
 * the whole text first and then styles ranges found with indexOf, so only the first occurrence of
 * each word is styled.
 */
package app.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

fun annotateLink(text: String, link: String, linkColor: Color): AnnotatedString =
    buildAnnotatedString {
        append(text)
        val startIndex = text.indexOf(link)
        val endIndex = link.length + startIndex
        addStyle(
            SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline),
            start = startIndex,
            end = endIndex
        )
        addStringAnnotation(
            tag = "",
            annotation = "LINK_TAG",
            start = startIndex,
            end = endIndex
        )
    }

fun buildHighlightedText(
    fullText: String,
    firstHighlight: String?,
    secondHighlight: String? = null
): AnnotatedString {
    return buildAnnotatedString {
        append(fullText)

        val highlightStyle = SpanStyle(fontWeight = FontWeight.Bold)

        firstHighlight?.let { word ->
            if (fullText.contains(word, ignoreCase = false)) {
                val start = fullText.indexOf(word)
                val end = start + word.length
                addStyle(highlightStyle, start, end)
            }
        }

        secondHighlight?.let { word ->
            if (fullText.contains(word, ignoreCase = false)) {
                val start = fullText.indexOf(word)
                val end = start + word.length
                addStyle(highlightStyle, start, end)
            }
        }
    }
}

fun highlightAll(
    source: String,
    words: List<String>
): AnnotatedString = buildAnnotatedString {
    append(source)

    val highlightStyle = SpanStyle(fontWeight = FontWeight.Bold)

    // A word listed twice bolds the same range again, and an empty word matches at 0 with an empty
    // range.
    for (word in words) {
        if (source.contains(word, ignoreCase = false)) {
            val start = source.indexOf(word)
            val end = start + word.length
            addStyle(highlightStyle, start, end)
        }
    }
}
