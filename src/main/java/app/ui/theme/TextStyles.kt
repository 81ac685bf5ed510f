/*
 * Builds the app's typography. AppFonts names two font families, and each TextStyles factory
 * builds a new TextStyle on every call. The factories that take a context compute font size and
 * line height with toPixelsIfScaled, using one shared factor and two base numbers per style. The
 * top-level functions at the end route each screen-facing name to one factory, so many names share
 * one look, and changing a factory changes every name mapped to it. The three factories without a
 * context set only the weight and the secondary family.
 */
package app.ui.theme

import android.content.Context
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.compose.util.toPixelsIfScaled

/** The app's two font families; [fontFamily] is the primary one. */
object AppFonts {
    /**
     * Both families are generic platform families, so no font resource is loaded. fontFamily is
     * computed on each read and returns primary.
     */
    val primary: FontFamily = FontFamily.SansSerif
    val secondary: FontFamily = FontFamily.Default
    val fontFamily: FontFamily get() = primary
}

/**
 * The app's text styles. Sizes follow the font scale only up to each style's cap (see
 * toPixelsIfScaled).
 */
object TextStyles {
    @JvmStatic
    fun createTitleTextStyle(context: Context): TextStyle {
        // includeFontPadding = false drops the extra space Android adds above and below the
        // glyphs, so spacing comes from lineHeight alone. The base pair 36 and 46 gives a line
        // height of about 1.28 times the size.
        return TextStyle(
            fontSize = toPixelsIfScaled(1.3f, 36, context),
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.3f, 46, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createSubtitleTextStyle(context: Context): TextStyle {
        return TextStyle(
            fontSize = toPixelsIfScaled(1.3f, 32, context),
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.3f, 42, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createBodyTextStyle(context: Context): TextStyle {
        // The base pair 24 and 32 gives a line height of 4/3 of the size. The 1.3f factor is the
        // same one the title and subtitle use.
        return TextStyle(
            fontSize = toPixelsIfScaled(1.3f, 24, context),
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.3f, 32, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createCaptionTextStyle(context: Context): TextStyle {
        // No lineHeight is set, so it stays unspecified and the text's default line spacing
        // applies.
        return TextStyle(
            fontSize = toPixelsIfScaled(1.5f, 20, context),
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createLabelTextStyle(context: Context): TextStyle {
        // Uses the same base size of 20 as caption, but with a larger factor, bold weight and a
        // line height of 26.
        return TextStyle(
            fontSize = toPixelsIfScaled(1.6f, 20, context),
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.6f, 26, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    /**
     * Section title, Heading4 and large title pass identical numbers (1.8f, 16 and 24). They
     * differ only in weight: Bold, SemiBold and Medium.
     */
    @JvmStatic
    fun createSectionTitleStyle(context: Context): TextStyle {
        return TextStyle(
            fontSize = toPixelsIfScaled(1.8f, 16, context),
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.8f, 24, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createHeading4Style(context: Context): TextStyle {
        return TextStyle(
            fontSize = toPixelsIfScaled(1.8f, 16, context),
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.8f, 24, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createLargeTitleStyle(context: Context): TextStyle {
        return TextStyle(
            fontSize = toPixelsIfScaled(1.8f, 16, context),
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.8f, 24, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createFootnoteTextStyle(context: Context): TextStyle {
        // The base pair 14 and 21 keeps line height at 1.5 times the size.
        return TextStyle(
            fontSize = toPixelsIfScaled(1.7f, 14, context),
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.7f, 21, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createSubheadingStyle(context: Context): TextStyle {
        // Like caption, this style sets no lineHeight.
        return TextStyle(
            fontSize = toPixelsIfScaled(1.6f, 18, context),
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.primary,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    /**
     * Small and medium share 1.5f, 12 and 18, and differ only in weight: Light against SemiBold.
     */
    @JvmStatic
    fun createSmallTextStyle(context: Context): TextStyle {
        return TextStyle(
            fontSize = toPixelsIfScaled(1.5f, 12, context),
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.5f, 18, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    @JvmStatic
    fun createMediumTextStyle(context: Context): TextStyle {
        return TextStyle(
            fontSize = toPixelsIfScaled(1.5f, 12, context),
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.primary,
            lineHeight = toPixelsIfScaled(1.5f, 18, context),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    /**
     * These styles carry no size or line height, so the size comes from the caller's style or the
     * surrounding default. Unlike the factories above, they use AppFonts.secondary.
     */
    @JvmStatic
    fun createDefaultTextStyle(): TextStyle {
        return TextStyle(fontWeight = FontWeight.Light, fontFamily = AppFonts.secondary)
    }

    @JvmStatic
    fun createPrimaryTextStyle(): TextStyle {
        return TextStyle(fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.secondary)
    }

    @JvmStatic
    fun createSecondaryTextStyle(): TextStyle {
        return TextStyle(fontWeight = FontWeight.Medium, fontFamily = AppFonts.secondary)
    }
    fun title(context: Context) = createTitleTextStyle(context)
}

// The styles under the names the screens use.
fun titleTextStyle(context: Context) = TextStyles.createTitleTextStyle(context)
/**
 * This name and the next four, like titleTextStyle, all return the title style. They can only look
 * different if one of them is remapped.
 */
fun titleStyle(context: Context) = TextStyles.createTitleTextStyle(context)
fun headlineStyle(context: Context) = TextStyles.createTitleTextStyle(context)
fun headlineTextStyle(context: Context) = TextStyles.createTitleTextStyle(context)
fun screenTitleStyle(context: Context) = TextStyles.createTitleTextStyle(context)
fun homeTitleTextStyle(context: Context) = TextStyles.createTitleTextStyle(context)
/**
 * The menu title uses the subtitle style, not the title style.
 */
fun menuTitleTextStyle(context: Context) = TextStyles.createSubtitleTextStyle(context)
fun subtitleStyle(context: Context) = TextStyles.createSubtitleTextStyle(context)
/**
 * Every name from here down to certificateDataTextStyle shares the body style.
 */
fun bodyTextStyle(context: Context) = TextStyles.createBodyTextStyle(context)
fun bodyStyle(context: Context) = TextStyles.createBodyTextStyle(context)
fun messageTextStyle(context: Context) = TextStyles.createBodyTextStyle(context)
fun detailTextStyle(context: Context) = TextStyles.createBodyTextStyle(context)
fun itemDescriptionStyle(context: Context) = TextStyles.createBodyTextStyle(context)
fun listTextStyle(context: Context) = TextStyles.createBodyTextStyle(context)
fun itemTextStyle(context: Context) = TextStyles.createBodyTextStyle(context)
fun certificateDataTextStyle(context: Context) = TextStyles.createBodyTextStyle(context)
/**
 * skipStyle is the only name mapped to the caption style.
 */
fun skipStyle(context: Context) = TextStyles.createCaptionTextStyle(context)
fun labelTextStyle(context: Context) = TextStyles.createLabelTextStyle(context)
fun itemTitleStyle(context: Context) = TextStyles.createLabelTextStyle(context)
fun menuTextStyle(context: Context) = TextStyles.createLabelTextStyle(context)
fun requestNumberTextStyle(context: Context) = TextStyles.createLabelTextStyle(context)
fun certificateTypeTextStyle(context: Context) = TextStyles.createLabelTextStyle(context)
fun headerTextStyle(context: Context) = TextStyles.createSectionTitleStyle(context)
fun stepTextStyle(context: Context) = TextStyles.createSectionTitleStyle(context)
/**
 * Buttons use Heading4, so button text is SemiBold with the 1.8f factor and a base size of 16.
 */
fun buttonTextStyle(context: Context) = TextStyles.createHeading4Style(context)
/**
 * OTP digits use the large-title style, which has Medium weight.
 */
fun otpDigitTextStyle(context: Context) = TextStyles.createLargeTitleStyle(context)
fun inputTextStyle(context: Context) = TextStyles.createSubheadingStyle(context)
/**
 * Error text and supporting text both map to the footnote style.
 */
fun errorTextStyle(context: Context) = TextStyles.createFootnoteTextStyle(context)
fun supportingTextStyle(context: Context) = TextStyles.createFootnoteTextStyle(context)
fun footerTextStyle(context: Context) = TextStyles.createSmallTextStyle(context)
fun dateTextStyle(context: Context) = TextStyles.createSmallTextStyle(context)
/**
 * Step numbers use the medium style, while step labels (stepTextStyle) use the section title
 * style.
 */
fun stepNumberTextStyle(context: Context) = TextStyles.createMediumTextStyle(context)
/**
 * The context is accepted but not passed on. The result is the Light, secondary-family style from
 * createDefaultTextStyle.
 */
fun defaultTextStyle(context: Context) = TextStyles.createDefaultTextStyle()
