/*
 * Renders the language selection screen: a back button, a title and one tappable row per supported
 * locale. languageView lays out the screen and passes the Android Context to languageList, which
 * builds five LanguageItemModel entries and marks each as selected by comparing its code with the
 * locale stored in shared preferences. languageItem draws each row and calls changeAppLocale with
 * the row's locale code when tapped. The selection flags are computed once and kept by remember,
 * so later recompositions reuse them instead of reading preferences again.
 */
package app.base.state

import androidx.hilt.navigation.compose.hiltViewModel
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import apputils.changeAppLocale
import app.analytics.trackScreen
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.BackButton
import es.allalia.ceres.certificadoDigitalFNMT.ui.language.LanguageViewModel
import languagemodel.LanguageItemModel
import app.onboarding.NavigationRouter
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.theme.itemDescriptionStyle
import app.ui.theme.itemTitleStyle
import app.ui.theme.screenTitleStyle

/**
 * Draws one language row: an icon, a title with a description underneath, and a trailing mark that
 * only appears while the item's isSelected state is true.
 */
@Composable
fun languageItem(languageItemModel: LanguageItemModel, context: Context) {
    // The whole row is the click target, so tapping the icon, the text or the empty space all pass
    // this item's localeCode to changeAppLocale.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable { changeAppLocale(context, languageItemModel.localeCode) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The language icon is marked decorative with a null description because the title text
        // next to it already names the language.
        Image(
            painter = painterResource(id = languageItemModel.iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        Column(
            modifier = Modifier
                .padding(start = 16.dp)
        ) {
            Text(
                text = stringResource(id = languageItemModel.titleRes),
                style = itemTitleStyle(context)
            )

            // Small fixed gap that separates the title line from the description line.
            Spacer(modifier = Modifier.height(3.dp))

            Text(
                text = stringResource(id = languageItemModel.descriptionRes),
                style = itemDescriptionStyle(context)
            )
        }

        // Pushes the selection mark to the end of the row (a fillMaxHeight here made the first row
        // take the whole list height)
        Spacer(modifier = Modifier.weight(1f))

        // Reading isSelected.value inside composition means this row recomposes whenever that
        // state object changes.
        if (languageItemModel.isSelected.value) {
            // The accessibility label joins the generic "selected" string and the language title
            // with a space, so a screen reader announces which language is active.
            Image(
                painter = painterResource(id = languageItemModel.selectedIconRes),
                contentDescription = stringResource(id = R.string.accesibility_language_selected) + " " +
                        stringResource(id = languageItemModel.titleRes),
                modifier = Modifier.size(24.dp)
            )
        }
    }
}


@Composable
fun languageList(context: Context) {
    // Each entry is marked as selected when it matches the locale stored in the preferences
    val items: List<LanguageItemModel> = listOf(
        LanguageItemModel(
            R.string.language_main_castellano_body1,
            R.string.language_main_castellano_body2,
            R.drawable.ic_language_castellano,
            remember {
                // If no LOCALE is stored, the "es" default applies, and the elvis fallback covers
                // a null result as well. For example, with nothing saved the comparison is "es" ==
                // "es", so only the Castellano row starts selected.
                mutableStateOf(
                    (context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("LOCALE", "es") ?: "es") == "es"
                )
            },
            "es"
        ),
        LanguageItemModel(
            R.string.language_main_catalan_body1,
            R.string.language_main_catalan_body2,
            R.drawable.ic_language_catalan,
            remember {
                mutableStateOf(
                    (context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("LOCALE", "es") ?: "es") == "ca"
                )
            },
            "ca",
        ),
        LanguageItemModel(
            R.string.language_main_euskera_body1,
            R.string.language_main_euskera_body2,
            R.drawable.ic_language_euskera,
            remember {
                mutableStateOf(
                    (context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("LOCALE", "es") ?: "es") == "eu"
                )
            },
            "eu",
        ),
        LanguageItemModel(
            R.string.language_main_gallego_body1,
            R.string.language_main_gallego_body2,
            R.drawable.ic_language_gallego,
            remember {
                mutableStateOf(
                    (context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("LOCALE", "es") ?: "es") == "gl"
                )
            },
            "gl",

            ),
        LanguageItemModel(
            R.string.language_main_valenciano_body1,
            R.string.language_main_valenciano_body2,
            R.drawable.ic_language_valenciano,
            remember {
                mutableStateOf(
                    (context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("LOCALE", "es") ?: "es") == "it"
                )
            },
            "it",
        ),
    )

    // Rows are emitted in list order, stacked vertically with no scrolling container around them.
    Column {
        items.forEach { item -> languageItem(item, context) }
    }
}

/**
 * The view model is injected through Hilt by default, but callers can pass any ViewStateBase. Its
 * isLoading() result controls the showDialog wrapper.
 */
@Composable
fun languageView(
    viewModel: ViewStateBase = hiltViewModel<LanguageViewModel>(),
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    // This is called directly in the composable body, so it runs on every recomposition of
    // languageView, tagged with the screen name and the origin the screen was reached from.
    trackScreen(origin, "LanguageView")
    // This Context is handed to languageList so the rows can read preferences and apply the locale
    // change.
    val context = LocalContext.current

    showDialog(visible = viewModel.isLoading()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The back button delegates to NavigateOnClickAction, which pops the back stack
            // through the same router.
            BackButton(onBackPressed = NavigateOnClickAction(navigatorManager))
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(id = R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(id = R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    )
            ) {
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.fnmt_margin_24)
                    )
                )
                val titleText = stringResource(id = R.string.language_main_title)
                Text(
                    text = titleText,
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = screenTitleStyle(LocalContext.current)
                )
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.fnmt_margin_24)
                    )
                )
                // The list sits between the title's bottom spacer and a larger trailing margin
                // inside the padded column.
                languageList(context)
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.fnmt_margin_32)
                    )
                )
            }
        }
    }
}
