/*
 * Composes the password step of certificate import inside showDialog, with a title, a subtitle
 * with highlighted parts, a masked password field and a continue button. The typed password lives
 * in saveable state and is passed, as the state holder, to ContinueButtonLambda along with the
 * view model and router. The view model reports back in two ways: a status LiveData that shows a
 * toast on INVALID_PASSWORD, and getErrorResId, which sets the field's error look and shows
 * FieldError below it. Orientation decides where the header goes: in landscape the top bar carries
 * CertActionBarContent, and in portrait an icon and FlowSteps sit at the top of the column.
 */
package app.eldaren

import android.content.res.Configuration
import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.outlined.Key
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.analytics.trackScreen
import app.compose.util.withComposedIndication
import app.ui.text.EmptyTextToolbar
import eldaren.tasks.CertificateImportViewModel
import androidx.compose.foundation.layout.width
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.dialog.FieldError
import app.ui.dialog.FnmtButton
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import ze.TopAppBar
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

@Composable
fun showEldaRenPassword(
    viewModel: CertificateImportViewModel,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    // This call sits directly in the composable body, not in an effect, so it runs again on every
    // recomposition of this function.
    trackScreen(origin, "InsertEldaRenPasswordView")

    // The context is read here in composable scope because the toast is shown later from inside a
    // LaunchedEffect coroutine, where composition locals can't be read.
    val context = LocalContext.current
    showDialog {
        // screen content
        Column(modifier = Modifier.fillMaxSize()) {
            // rememberSaveable keeps the typed text across configuration changes such as rotation,
            // which also switches the layout between its landscape and portrait forms.
            val password = rememberSaveable { mutableStateOf("") }
            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current

            // In portrait the top bar gets null content, because the icon and flow steps are drawn
            // inside the column below instead.
            TopAppBar(
                content = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    { CertActionBarContent(navigatorManager) }
                } else {
                    null
                },
                onBackClick = { onClose() },
                onCloseClick = { onClose() }
            )

            // The horizontal padding comes from the margin resource and there is no vertical
            // padding; vertical spacing comes only from the Spacers.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    )
                    .withComposedIndication {
                        // Tapping anywhere on the column background hides the soft keyboard and
                        // drops focus from the field; the keyboard controller may be null, so that
                        // call is skipped then.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Portrait only: these header items are left out in landscape, where the top bar
                // shows CertActionBarContent.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    Row {
                        Image(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.app_header_icon_size)),
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null
                        )
                    }

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    Row {
                        // The step indicator is pointed at the password screen's route.
                        FlowSteps(
                            navigatorManager = navigatorManager,
                            route = AppScreen.CertificateImportFlow.CertificateImportPasswordScreen.INSTANCE
                        )

                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_32)))
                    }
                }

                // From here on the content is the same in both orientations.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                Text(
                    text = stringResource(R.string.cert_import_req_pass_title),
                    style = titleTextStyle(LocalContext.current),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                Text(
                    text = buildHighlightedText(
                        fullText = stringResource(R.string.cert_import_req_pass_subtitle),
                        firstHighlight = stringResource(R.string.cert_import_req_pass_subtitle_bold1),
                        secondHighlight = stringResource(R.string.cert_import_req_pass_subtitle_bold2)
                    ),
                    style = bodyTextStyle(LocalContext.current),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // Inside this block the text toolbar, the copy and paste menu, is swapped for
                // EmptyTextToolbar, so it applies to the password field.
                CompositionLocalProvider(LocalTextToolbar provides EmptyTextToolbar) {
                    // The message is resolved here because stringResource is composable and can't
                    // be called inside the LaunchedEffect below.
                    val errorMessage = stringResource(R.string.cert_import_invalid_pass_error)
                    // If statusModel, status or its current value is null, nothing is observed and
                    // no effect is started. Keyed on status, the effect restarts only when the
                    // value changes, so a value that stays equal between emissions does not show
                    // the toast a second time.
                    viewModel.statusModel?.status?.observeAsState()?.value?.let { status ->
                        LaunchedEffect(status) {
                            if (status == EldaRenStatus.INVALID_PASSWORD) {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    // true means the text is masked; saveable, so whether it is hidden survives
                    // rotation like the password does.
                    val passwordVisualTransformation = rememberSaveable() { mutableStateOf(true) }

                    // All five keyboard actions just hide the keyboard, so even the Send key
                    // doesn't submit; only the continue button passes the password on. The field
                    // shows its error look whenever getErrorResId is non-null.
                    OutlinedTextField(
                        value = password.value,
                        onValueChange = { password.value = it },
                        enabled = true,
                        readOnly = false,
                        placeholder = {
                        },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Outlined.Key,
                                contentDescription = null,
                                tint = colorResource(id = R.color.fnmt_button_primary)
                            )
                        },
                        trailingIcon = {
                            IconButton(
                                onClick = {
                                    passwordVisualTransformation.value = !passwordVisualTransformation.value
                                }
                            ) {
                                // Only the icon depends on the text being non-empty; the
                                // IconButton around it is there either way and still toggles the
                                // mask when tapped.
                                if(password.value.isNotEmpty()) {
                                    // While masked, the open-eye icon is shown (tap to reveal);
                                    // once revealed, the crossed-out eye is shown.
                                    val imageVector = if (passwordVisualTransformation.value) {
                                        Icons.Default.Visibility
                                    } else {
                                        Icons.Default.VisibilityOff
                                    }

                                    Icon(
                                        imageVector = imageVector,
                                        contentDescription = null,
                                        tint = colorResource(id = R.color.fnmt_button_primary)

                                    )
                                }
                            }
                        },
                        shape = RoundedCornerShape(30.dp),
                        isError = viewModel.getErrorResId() != null,
                        singleLine = true,
                        keyboardActions = KeyboardActions(
                            onDone = { keyboardController?.hide() },
                            onGo = { keyboardController?.hide() },
                            onNext = { keyboardController?.hide() },
                            onSearch = { keyboardController?.hide() },
                            onSend = { keyboardController?.hide() },
                        ),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Password,
                            autoCorrect = true,
                            imeAction = ImeAction.Send
                        ),
                        visualTransformation = if (passwordVisualTransformation.value) {
                            PasswordVisualTransformation()
                        } else {
                            VisualTransformation.None
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    // An empty password is refused with its message under the field.
                    viewModel.getErrorResId()?.let { FieldError(it) }
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // Inside the Column this weighted spacer takes up all the height that is left,
                // which pushes the continue button to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))

                // The button gets the password MutableState itself, not the string held at
                // composition time.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cert_import_req_pass_continue_button),
                    style = ButtonStyle.PRIMARY,
                    onClick = ContinueButtonLambda(viewModel, navigatorManager, password),
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
