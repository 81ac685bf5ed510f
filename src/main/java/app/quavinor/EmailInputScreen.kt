/*
 * Draws the email-entry step of a flow as one composable lambda and hands what the user typed on
 * for submission. invoke builds an outer column with a toolbar and an inner column. The inner
 * column holds a portrait-only icon and steps row, a title and subtitle, the email field, a block
 * drawn under a provided local, an optional checkbox row and a continue button. Four states and
 * two focus requesters are shared by the handlers and effects built here. View-model events drive
 * effects that receive those states, and submitEmail turns the current state plus
 * config.defaultParams into one submitRequest call.
 */
package app.quavinor

import android.content.Context
import android.content.res.Configuration
import app.appointment.CertificateViewModelBase
import app.ui.button.ButtonStyle
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.dialog.Buttons
import app.ui.dialog.TextFields
import app.ui.modifier.ModifierExtensions
import app.ui.textfield.FieldLocals
import app.ui.toolbar.Toolbars
import app.validation.ValidationType
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowStepsIndicator
import kotlin.jvm.internal.Lambda

/**
 * The constructor takes the view model, the back action and the router config. position only
 * reaches the provided-field block, emailTitle and emailDescription are forwarded to submission,
 * and contactKind is used only by the continue action.
 */
class EmailInputScreen(
    val viewModel: CertificateViewModelBase,
    val onBack: Function0<Unit>,
    val position: Int,
    val config: NavigationRouter,
    val emailTitle: String,
    val emailDescription: String,
    val contactKind: ValidationType
) : Lambda<Unit>(2), Function2<j0.i_2, Int, Unit> {

    companion object {
        /**
         * Builds the submission from router defaults and screen state. dni and validationTypeName
         * come from config.defaultParams, the email is trimmed and the boolean is read from
         * flagState. The arguments go in the order dni, emailTitle, email, flag, emailDescription,
         * type. For example an email state of "  abc " is sent as "abc". The type is resolved by
         * name through ValidationType.fromName, not taken from the screen's contactKind.
         */
        @JvmStatic
        fun submitEmail(
            config: NavigationRouter,
            viewModel: CertificateViewModelBase,
            emailTitle: String,
            emailDescription: String,
            emailState: j0.j1_2<String>,
            flagState: j0.j1_2<Boolean>
        ) {
            val params = config.defaultParams
            val dni = params.dni
            val trimmed = emailState.value.trim().toString()
            val checked = isChecked(flagState)
            viewModel.submitRequest(dni, emailTitle, trimmed, checked, emailDescription, ValidationType.fromName(params.validationTypeName))
        }

        /**
         * Reads the current boolean of a state; submitEmail uses it for flagState and the checkbox
         * row uses it for checkboxState.
         */
        @JvmStatic
        fun isChecked(state: j0.j1_2<Boolean>): Boolean {
            return state.value
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j0.i_2, changed: Int) {
        // The body is skipped only when changed masked with 0xb equals 2 and composer.t() returns
        // true; composer.z() is then called instead. For changed = 2 the mask gives 2, so
        // composer.t() decides. For changed = 3 it gives 3, so the whole layout is always rebuilt.
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.z()
        } else {
            // modifier is the base that every child modifier here starts from; rootModifier is
            // derived from it by the same x.f1_2.e call later used for contentFillModifier.
            val modifier = u0.f_2.a_2.a
            val rootModifier = x.f1_2.e(modifier)
            composer.e(-483455358)
            val columnArrangement = x.a_2.c
            val startAlignment = u0.a_2.a_3.k
            // The outer column pairs columnArrangement with startAlignment; the inner content
            // column reuses columnArrangement but with centerAlignment.
            val rootPolicy = x.n_2.a(columnArrangement, startAlignment, composer)
            composer.e(-1323940314)
            val densityLocal = androidx.compose.ui.platform.h1_2.e_4
            val rootDensity = composer.y(densityLocal) as g2.c_2
            val layoutDirectionLocal = androidx.compose.ui.platform.h1_2.k_3
            val rootLayoutDirection = composer.y(layoutDirectionLocal) as g2.l_2
            val viewConfigurationLocal = androidx.compose.ui.platform.h1_2.p_3
            val rootViewConfiguration = composer.y(viewConfigurationLocal) as androidx.compose.ui.platform.y2_2
            val nodeFactory = o1.g_2.a_2.b_4
            val rootContent = m1.t_2.a(rootModifier)
            // If composer.w() is not a j0.d_2, g8.a_2.F() runs and a NullPointerException is
            // thrown, so nothing after this point is emitted; the same guard comes before every
            // layout node in this method.
            if (composer.w() !is j0.d_2) {
                g8.a_2.F()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.D(nodeFactory)
            } else {
                composer.C()
            }
            composer.u()
            val setMeasurePolicy = o1.g_2.a_2.e_4
            // The measure policy and the values read through densityLocal, layoutDirectionLocal
            // and viewConfigurationLocal are each handed over with their matching setter from
            // o1.g_2.a_2; every later node repeats this pairing through
            // androidx.activity.result.d_2.b.
            androidx.activity.r_2.N(composer, rootPolicy, setMeasurePolicy)
            val setDensity = o1.g_2.a_2.d_4
            androidx.activity.r_2.N(composer, rootDensity, setDensity)
            val setLayoutDirection = o1.g_2.a_2.f
            androidx.activity.r_2.N(composer, rootLayoutDirection, setLayoutDirection)
            val setViewConfiguration = o1.g_2.a_2.g
            a2.g_2.l(0, rootContent, a4.e_2.c(composer, rootViewConfiguration, setViewConfiguration, composer), composer, 2058660585)
            // Each of the four states comes from its own factory with an empty argument array.
            // emailState holds the field text and flagState is read at submission. checkboxState
            // backs the checkbox, and effectState goes only to FocusEventEffect.
            val emailState = a2.x_2.Z(arrayOf<Any>(), null, EmailStateFactory, composer, 6) as j0.j1_2<String>
            val flagState = a2.x_2.Z(arrayOf<Any>(), null, FlagStateFactory, composer, 6) as j0.j1_2<Boolean>
            val checkboxState = a2.x_2.Z(arrayOf<Any>(), null, CheckboxStateFactory, composer, 6) as j0.j1_2<Boolean>
            val effectState = a2.x_2.Z(arrayOf<Any>(), null, EffectFlagStateFactory, composer, 6) as j0.j1_2<*>
            composer.e(-492369756)
            // A new x0.q_2 is built only when composer.f() returns emptySlot, so later calls reuse
            // the stored instance. emailFocusRequester is attached only to the email field.
            // nextFocusRequester is shared by the move-focus action, the provided-field block and
            // the focus effect.
            var emailFocusSlot = composer.f()
            val emptySlot = j0.i_2.a_2.a
            if (emailFocusSlot === emptySlot) {
                emailFocusSlot = x0.q_2()
                composer.E(emailFocusSlot)
            }
            composer.I()
            val emailFocusRequester = emailFocusSlot as x0.q_2
            composer.e(-492369756)
            var nextFocusSlot = composer.f()
            if (nextFocusSlot === emptySlot) {
                nextFocusSlot = x0.q_2()
                composer.E(nextFocusSlot)
            }
            composer.I()
            val nextFocusRequester = nextFocusSlot as x0.q_2
            val focusManager = composer.y(androidx.compose.ui.platform.h1_2.f_4) as x0.i_2
            val keyboardController = androidx.compose.ui.platform.d2_2.a(composer)
            // The init, update and submit events are each passed to j0.s0_2.e with an effect built
            // from emailState and checkboxState. The submit effect also gets emailTitle and
            // emailDescription, and none of the three receives flagState.
            j0.s0_2.e(viewModel.initEvent(), InitEventEffect(viewModel, config, emailState, checkboxState, null), composer)
            j0.s0_2.e(viewModel.updateEvent(), UpdateEventEffect(viewModel, config, emailState, checkboxState, null), composer)
            val submitEvent = viewModel.submitEvent()
            j0.s0_2.e(submitEvent, SubmitEventEffect(viewModel, config, emailTitle, emailDescription, emailState, checkboxState, null), composer)
            val configurationLocal = androidx.compose.ui.platform.p0_2.a_5
            // The toolbar gets extra header content only in landscape
            val landscapeHeader = if ((composer.y(configurationLocal) as Configuration).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                q0.b_2.b(composer, -1030308895, LandscapeHeaderContent(config))
            } else {
                null
            }
            composer.e(1157296644)
            val backAction = onBack
            val backChanged = composer.K(backAction)
            var backSlot = composer.f()
            // A new OnBackAction is made only when composer.K(backAction) is true or the slot
            // holds emptySlot; otherwise the stored wrapper is reused. The email change handler,
            // the move-focus and done actions, the checkbox handler and the focus effect are
            // cached by the same rule, each checked against the values its constructor receives.
            if (backChanged || backSlot === emptySlot) {
                backSlot = OnBackAction(backAction)
                composer.E(backSlot)
            }
            composer.I()
            // In portrait landscapeHeader is null, so the toolbar gets no extra header.
            // ToolbarRouterAction is rebuilt on every call, unlike the cached back action.
            Toolbars.toolbar(null, landscapeHeader, backSlot as Function0<Unit>, ToolbarRouterAction(config), composer, 0, 1)
            val centerAlignment = u0.a_2.a_3.l
            val contentFillModifier = x.f1_2.e(modifier)
            val horizontalMargin = androidx.activity.r_2.y(R.dimen.fnmt_margin_32, composer)
            val noPadding = 0f
            // The inner column starts from contentFillModifier and gets fnmt_margin_32 twice and
            // zero twice through eb.b_2.E. ModifierExtensions.tapAction then wraps it with a
            // ClearFocusAction that holds the keyboard controller and focus manager.
            val contentModifier = c4.d_2.q(
                composer,
                ModifierExtensions.tapAction(
                    eb.b_2.E(contentFillModifier, horizontalMargin, noPadding, androidx.activity.r_2.y(R.dimen.fnmt_margin_32, composer), noPadding),
                    ClearFocusAction(keyboardController, focusManager)
                ),
                -483455358
            )
            val contentPolicy = x.n_2.a(columnArrangement, centerAlignment, composer)
            composer.e(-1323940314)
            val contentDensity = composer.y(densityLocal) as g2.c_2
            val contentLayoutDirection = composer.y(layoutDirectionLocal) as g2.l_2
            val contentViewConfiguration = composer.y(viewConfigurationLocal) as androidx.compose.ui.platform.y2_2
            val contentBody = m1.t_2.a(contentModifier)
            if (composer.w() !is j0.d_2) {
                g8.a_2.F()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.D(nodeFactory)
            } else {
                composer.C()
            }
            a4.e_2.h(
                0,
                contentBody,
                androidx.activity.result.d_2.b(composer, composer, contentPolicy, setMeasurePolicy, composer, contentDensity, setDensity, composer, contentLayoutDirection, setLayoutDirection, composer, contentViewConfiguration, setViewConfiguration, composer),
                composer,
                2058660585,
                1999798197
            )
            // The orientation is read again rather than reusing the toolbar check. With
            // ORIENTATION_UNDEFINED or ORIENTATION_SQUARE, neither the landscape toolbar header
            // nor the portrait row appears.
            val orientation = (composer.y(configurationLocal) as Configuration).orientation
            val centerVertically = u0.a_2.a_3.h
            // Header row with icon and steps indicator, shown only in portrait
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                val headerModifier = androidx.appcompat.widget.d_2.f(R.dimen.fnmt_margin_16, composer, modifier, composer, 0, modifier, 693286680)
                val rowArrangement = x.a_2.a
                val headerPolicy = x.y0_2.a(rowArrangement, centerVertically, composer)
                composer.e(-1323940314)
                val headerDensity = composer.y(densityLocal) as g2.c_2
                val headerLayoutDirection = composer.y(layoutDirectionLocal) as g2.l_2
                val headerViewConfiguration = composer.y(viewConfigurationLocal) as androidx.compose.ui.platform.y2_2
                val headerContent = m1.t_2.a(headerModifier)
                if (composer.w() !is j0.d_2) {
                    g8.a_2.F()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.n()) {
                    composer.D(nodeFactory)
                } else {
                    composer.C()
                }
                a2.g_2.l(
                    0,
                    headerContent,
                    androidx.activity.result.d_2.b(composer, composer, headerPolicy, setMeasurePolicy, composer, headerDensity, setDensity, composer, headerLayoutDirection, setLayoutDirection, composer, headerViewConfiguration, setViewConfiguration, composer),
                    composer,
                    2058660585
                )
                // The black app icon is drawn with no content description and sized from
                // app_header_icon_size.
                u.o1_2.a(
                    r1.d_2.a(R.drawable.ic_fnmt_icon_black, composer),
                    null,
                    x.f1_2.h(modifier, androidx.activity.r_2.y(R.dimen.app_header_icon_size, composer)),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    56,
                    120
                )
                // A nested row after the icon holds the steps indicator, which receives the router
                // config and the InsertEmailFormScreen object.
                val stepsModifier = androidx.activity.result.d_2.l(composer, 0, R.dimen.fnmt_margin_16, composer, modifier, composer, 0, modifier, 693286680)
                val stepsPolicy = x.y0_2.a(rowArrangement, centerVertically, composer)
                composer.e(-1323940314)
                val stepsDensity = composer.y(densityLocal) as g2.c_2
                val stepsLayoutDirection = composer.y(layoutDirectionLocal) as g2.l_2
                val stepsViewConfiguration = composer.y(viewConfigurationLocal) as androidx.compose.ui.platform.y2_2
                val stepsContent = m1.t_2.a(stepsModifier)
                if (composer.w() !is j0.d_2) {
                    g8.a_2.F()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.n()) {
                    composer.D(nodeFactory)
                } else {
                    composer.C()
                }
                a2.g_2.l(
                    0,
                    stepsContent,
                    androidx.activity.result.d_2.b(composer, composer, stepsPolicy, setMeasurePolicy, composer, stepsDensity, setDensity, composer, stepsLayoutDirection, setLayoutDirection, composer, stepsViewConfiguration, setViewConfiguration, composer),
                    composer,
                    2058660585
                )
                FlowStepsIndicator.indicator(config, AppScreen.OnboardingFlow.InsertEmailFormScreen.INSTANCE, composer, 56)
                a1.k_2.c(x.a1_2.a(), composer, 0)
                composer.I()
                composer.J()
                composer.I()
                composer.I()
            }
            // The title string comes from cert_req_insert_email_title, with a style derived from
            // the current Context and the fnmt_dark color.
            val title = c4.d_2.e(composer, R.dimen.fnmt_margin_16, composer, modifier, composer, 0, R.string.cert_req_insert_email_title, composer)
            val contextLocal = androidx.compose.ui.platform.p0_2.b_4
            val titleStyle = g8.a_2.D(composer.y(contextLocal) as Context)
            val titleColor = r1.b_2.a(R.color.fnmt_dark, composer)
            h0.o1_2.c(title, x.f1_2.f(modifier), titleColor, 0L, null, null, null, 0L, null, f2.h_2(5), 0L, 0, false, 0, null, titleStyle, composer, 48, 0, 32248)
            // The subtitle joins cert_req_insert_email_subtitle with the separate
            // cert_req_insert_email_subtitle_bold string through d0.n0_2.f. That result is
            // therefore drawn by h0.o1_2.b instead of the h0.o1_2.c call used for plain strings.
            val subtitle = d0.n0_2.f(
                d0.l0_2.b(R.dimen.fnmt_margin_18, composer, modifier, composer, 0, R.string.cert_req_insert_email_subtitle, composer),
                eb.b_2.Q(R.string.cert_req_insert_email_subtitle_bold, composer),
                null
            )
            val subtitleStyle = g8.a_2.k(composer.y(contextLocal) as Context)
            val subtitleColor = r1.b_2.a(R.color.fnmt_dark, composer)
            h0.o1_2.b(subtitle, x.f1_2.f(modifier), subtitleColor, 0L, null, null, null, 0L, null, f2.h_2(5), 0L, 0, false, 0, null, null, subtitleStyle, composer, 48, 0, 65016)
            a1.k_2.c(x.f1_2.g(modifier, androidx.activity.r_2.y(R.dimen.fnmt_margin_32, composer)), composer, 0)
            // The field shows emailState.value. hasError is true exactly when
            // viewModel.emailError() is non-null, and that same result is passed as the error
            // resource. For example, a null error gives hasError false and a null error argument.
            val email = emailState.value
            val hasError = viewModel.emailError() != null
            val errorRes = viewModel.emailError()
            val emailFieldModifier = androidx.compose.ui.focus.c_2.a(modifier, emailFocusRequester)
            composer.e(511388516)
            // EmailValueChangeHandler captures both emailState and viewModel, so it is rebuilt
            // when either is reported changed; EmailFieldDoneAction below is checked against the
            // same pair.
            val changeHandlerChanged = composer.K(emailState) or composer.K(viewModel)
            var changeHandlerSlot = composer.f()
            if (changeHandlerChanged || changeHandlerSlot === emptySlot) {
                changeHandlerSlot = EmailValueChangeHandler(viewModel, emailState)
                composer.E(changeHandlerSlot)
            }
            composer.I()
            val onValueChange = changeHandlerSlot as Function1<String, Unit>
            val placeholderRes: Int = R.string.cert_req_insert_email_text_field_email_placeholder
            val labelRes: Int = R.string.cert_req_insert_email_text_field_email_title
            composer.e(1157296644)
            val moveFocusChanged = composer.K(nextFocusRequester)
            var moveFocusSlot = composer.f()
            if (moveFocusChanged || moveFocusSlot === emptySlot) {
                moveFocusSlot = MoveFocusAction(nextFocusRequester)
                composer.E(moveFocusSlot)
            }
            composer.I()
            val onMoveFocus = moveFocusSlot as Function0<Unit>
            composer.e(511388516)
            val doneChanged = composer.K(emailState) or composer.K(viewModel)
            var doneSlot = composer.f()
            if (doneChanged || doneSlot === emptySlot) {
                doneSlot = EmailFieldDoneAction(viewModel, emailState)
                composer.E(doneSlot)
            }
            composer.I()
            val onDone = doneSlot as Function0<Unit>
            // The field receives emailFieldModifier carrying emailFocusRequester, the label and
            // placeholder resources, the error values, onMoveFocus and onDone; the remaining
            // arguments are fixed.
            TextFields.textField(
                emailFieldModifier, email, onValueChange, placeholderRes, labelRes, hasError, onMoveFocus, null, errorRes, 6, null,
                false, false, false, false, 6, 0, onDone, false, composer, 805306368, 221184, 343168
            )
            d0.l0_2.j(R.dimen.fnmt_margin_32, composer, modifier, composer, 0)
            // ProvidedFieldContent is drawn with FieldLocals.providedValue provided. It gets the
            // view model, nextFocusRequester, flagState, position and both focus helpers.
            j0.i0_2.a(
                arrayOf<j0.v1_2>(androidx.compose.ui.platform.h1_2.n_3.b(FieldLocals.providedValue)),
                q0.b_2.b(composer, 1528530934, ProvidedFieldContent(viewModel, nextFocusRequester, flagState, position, keyboardController, focusManager)),
                composer,
                56
            )
            a1.k_2.c(x.f1_2.g(modifier, androidx.activity.r_2.y(R.dimen.fnmt_margin_16, composer)), composer, 0)
            composer.e(1999803332)
            // Optional checkbox row
            if (viewModel.showCheckbox()) {
                val checkboxArrangement = x.a_2.a
                composer.e(693286680)
                val checkboxRowPolicy = x.y0_2.a(checkboxArrangement, centerVertically, composer)
                composer.e(-1323940314)
                val checkboxRowDensity = composer.y(densityLocal) as g2.c_2
                val checkboxRowLayoutDirection = composer.y(layoutDirectionLocal) as g2.l_2
                val checkboxRowViewConfiguration = composer.y(viewConfigurationLocal) as androidx.compose.ui.platform.y2_2
                val checkboxRowContent = m1.t_2.a(modifier)
                if (composer.w() !is j0.d_2) {
                    g8.a_2.F()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.n()) {
                    composer.D(nodeFactory)
                } else {
                    composer.C()
                }
                checkboxRowContent.invoke(
                    androidx.activity.result.d_2.b(composer, composer, checkboxRowPolicy, setMeasurePolicy, composer, checkboxRowDensity, setDensity, composer, checkboxRowLayoutDirection, setLayoutDirection, composer, checkboxRowViewConfiguration, setViewConfiguration, composer),
                    composer,
                    0
                )
                composer.e(2058660585)
                // checkboxState supplies the checked value and CheckboxChangeHandler receives
                // toggles. isCheckboxEnabled() is passed to h0.l_2.a and also picks fnmt_dark or
                // fnmt_disabled_dark for the title.
                val enabled = viewModel.isCheckboxEnabled()
                val checked = isChecked(checkboxState)
                val checkboxColors = a.a_2.u(r1.b_2.a(R.color.fnmt_primary, composer), r1.b_2.a(R.color.fnmt_primary, composer), composer, 60)
                composer.e(1157296644)
                val checkedHandlerChanged = composer.K(checkboxState)
                var checkedHandlerSlot = composer.f()
                if (checkedHandlerChanged || checkedHandlerSlot === emptySlot) {
                    checkedHandlerSlot = CheckboxChangeHandler(checkboxState)
                    composer.E(checkedHandlerSlot)
                }
                composer.I()
                h0.l_2.a(checked, checkedHandlerSlot as Function1<Boolean, Unit>, null, enabled, checkboxColors, null, composer, 0, 36)
                // The text column beside the checkbox is offset by fnmt_margin_12 through
                // eb.b_2.F; the description under the title uses fnmt_margin_4 spacing and
                // fnmt_gray_dark.
                val checkboxTextModifier = eb.b_2.F(modifier, 0.0f, androidx.activity.r_2.y(R.dimen.fnmt_margin_12, composer), 0.0f, 0.0f, 13)
                composer.e(-483455358)
                val checkboxTextPolicy = x.n_2.a(columnArrangement, startAlignment, composer)
                composer.e(-1323940314)
                val checkboxTextDensity = composer.y(densityLocal) as g2.c_2
                val checkboxTextLayoutDirection = composer.y(layoutDirectionLocal) as g2.l_2
                val checkboxTextViewConfiguration = composer.y(viewConfigurationLocal) as androidx.compose.ui.platform.y2_2
                val checkboxTextContent = m1.t_2.a(checkboxTextModifier)
                if (composer.w() !is j0.d_2) {
                    g8.a_2.F()
                    throw NullPointerException()
                }
                composer.s()
                if (composer.n()) {
                    composer.D(nodeFactory)
                } else {
                    composer.C()
                }
                a2.g_2.l(
                    0,
                    checkboxTextContent,
                    androidx.activity.result.d_2.b(composer, composer, checkboxTextPolicy, setMeasurePolicy, composer, checkboxTextDensity, setDensity, composer, checkboxTextLayoutDirection, setLayoutDirection, composer, checkboxTextViewConfiguration, setViewConfiguration, composer),
                    composer,
                    2058660585
                )
                val checkboxTitle = eb.b_2.Q(R.string.cert_req_insert_email_title_checkbox, composer)
                val checkboxTitleStyle = g8.a_2.k(composer.y(contextLocal) as Context)
                h0.o1_2.c(
                    checkboxTitle,
                    null,
                    r1.b_2.a(if (viewModel.isCheckboxEnabled()) R.color.fnmt_dark else R.color.fnmt_disabled_dark, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, checkboxTitleStyle, composer, 0, 0, 32762
                )
                val checkboxDescription = d0.l0_2.b(R.dimen.fnmt_margin_4, composer, modifier, composer, 0, R.string.cert_req_insert_email_description_checkbox, composer)
                val checkboxDescriptionStyle = g8.a_2.U(composer.y(contextLocal) as Context)
                h0.o1_2.c(
                    checkboxDescription,
                    null,
                    r1.b_2.a(R.color.fnmt_gray_dark, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, checkboxDescriptionStyle, composer, 0, 0, 32762
                )
                composer.I()
                composer.J()
                composer.I()
                composer.I()
                composer.I()
                composer.J()
                composer.I()
                composer.I()
            }
            composer.I()
            // The column ends with a fnmt_margin_32 spacer, the weighted spacer, the continue
            // button and another fnmt_margin_32 spacer.
            val bottomMargin = androidx.activity.r_2.y(R.dimen.fnmt_margin_32, composer)
            a1.k_2.c(x.f1_2.g(modifier, bottomMargin), composer, 0)
            if ((if (1.0f > 0.0) 1 else 0) == 0) {
                val message = "invalid weight 1.0; must be greater than zero".toString()
                throw IllegalArgumentException(message)
            }
            // Weighted spacer pushes the button to the bottom
            val weightModifier = x.n0_2(true)
            modifier.r0(weightModifier)
            a1.k_2.c(weightModifier, composer, 0)
            val continueText = eb.b_2.Q(R.string.cert_req_insert_email_continue_button, composer)
            val buttonStyle = ButtonStyle.PRIMARY
            // A fresh ContinueAction is built on every call with every state and string this
            // screen holds, including contactKind, which nothing else here reads.
            Buttons.button(
                x.f1_2.f(modifier),
                ContinueAction(viewModel, contactKind, config, emailState, flagState, emailTitle, emailDescription, checkboxState),
                buttonStyle,
                null,
                continueText,
                false,
                composer,
                390,
                40
            )
            a1.k_2.c(x.f1_2.g(modifier, androidx.activity.r_2.y(R.dimen.fnmt_margin_32, composer)), composer, 0)
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            // Unlike the three earlier effects, the focus-event effect is cached, and it is
            // rebuilt when viewModel, effectState or nextFocusRequester is reported changed.
            val focusEvent = viewModel.focusEvent()
            composer.e(1618982084)
            val focusEffectChanged = composer.K(viewModel) or composer.K(effectState) or composer.K(nextFocusRequester)
            var focusEffectSlot = composer.f()
            if (focusEffectChanged || focusEffectSlot === emptySlot) {
                focusEffectSlot = FocusEventEffect(viewModel, nextFocusRequester, effectState, null)
                composer.E(focusEffectSlot)
            }
            composer.I()
            j0.s0_2.e(focusEvent, focusEffectSlot as Function2<Any?, Any?, Any?>, composer)
            composer.I()
            composer.J()
            composer.I()
            composer.I()
        }
    }
}
