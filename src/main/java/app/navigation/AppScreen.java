/*
 * Lists the app's navigation destinations as a sealed tree: seven abstract flow groups under
 * AppScreen hold 51 final screen classes, each with a fixed route literal and a shared INSTANCE. A
 * screen's constructor passes its literal to its flow's constructor, which sends it to
 * AppScreen.route and also keeps it in screenRoute, and the flow's final getRoute returns that
 * copy. Code that navigates by string must match these literals exactly, including case and the
 * one underscore, and no two of the 51 are equal.
 */
package app.navigation;

/**
 * With no permits clause, the permitted subclasses are the ones declared in this file, so a new
 * flow must be added here and be sealed, non-sealed or final; each flow likewise permits only the
 * screens in this file that extend it. No class here overrides equals or hashCode, so two
 * instances of one screen are equal only if they are the same object.
 */
public abstract sealed class AppScreen {

    /**
     * Set once from the constructor argument; for every flow subclass it refers to the same String
     * as screenRoute, so this field, screenRoute and getRoute all give one value.
     */
    public final String route;

    /**
     * Stores the route as given; nothing here rejects null or a route already used by another
     * screen.
     */
    public AppScreen(String route) {
        this.route = route;
    }

    /**
     * Flows override this with a final method reading screenRoute; since they pass that same
     * string here, both versions give one result.
     */
    public String getRoute() {
        return this.route;
    }

    /**
     * Two screens, alertsList and newAlert. Like the other six flows, this class repeats the route
     * in its own field and makes getRoute final, so a screen can set its route only through the
     * super call in its constructor.
     */
    public abstract static sealed class AlertFlow extends AppScreen {

        /**
         * Same String reference as the inherited route field; both are assigned from the one
         * parameter.
         */
        public final String screenRoute;

        /**
         * The super call must come first, as Java requires, and it sets route before screenRoute
         * gets the same value.
         */
        public AlertFlow(String screenRoute) {
            super(screenRoute);
            this.screenRoute = screenRoute;
        }

        @Override
        public final String getRoute() {
            return this.screenRoute;
        }

        public static final class AlertsListScreen extends AlertFlow {

            /**
             * Created when AlertsListScreen is first initialized, not when AppScreen is; the
             * public constructor still allows other instances, each carrying "alertsList" but not
             * equal to this one.
             */
            public static final AlertsListScreen INSTANCE = new AlertsListScreen();

            public AlertsListScreen() {
                super("alertsList");
            }
        }

        public static final class NewAlertScreen extends AlertFlow {

            public static final NewAlertScreen INSTANCE = new NewAlertScreen();

            public NewAlertScreen() {
                super("newAlert");
            }
        }

    }

    /**
     * Every route in this flow starts with "dorraRex", which keeps it apart from the onboarding
     * routes of similar name.
     */
    public abstract static sealed class DorraRexFlow extends AppScreen {

        public final String screenRoute;

        /**
         * The constructor does not check the prefix; the dorraRex start holds only because each
         * literal below spells it out.
         */
        public DorraRexFlow(String screenRoute) {
            super(screenRoute);
            this.screenRoute = screenRoute;
        }

        @Override
        public final String getRoute() {
            return this.screenRoute;
        }

        /**
         * "dorraRexInsertCan" is a different route from OnboardingFlow's "insertCan", although
         * both screens share the InsertCan name part.
         */
        public static final class DorraRexInsertCanScreen extends DorraRexFlow {

            public static final DorraRexInsertCanScreen INSTANCE = new DorraRexInsertCanScreen();

            public DorraRexInsertCanScreen() {
                super("dorraRexInsertCan");
            }
        }

        /**
         * "dorraRexLastStep" is a different route from OnboardingFlow's "dnieLastStep". Lookups
         * by string must use the full prefix.
         */
        public static final class DorraRexLastStepScreen extends DorraRexFlow {

            public static final DorraRexLastStepScreen INSTANCE = new DorraRexLastStepScreen();

            public DorraRexLastStepScreen() {
                super("dorraRexLastStep");
            }
        }

        public static final class DorraRexNoDataScreen extends DorraRexFlow {

            public static final DorraRexNoDataScreen INSTANCE = new DorraRexNoDataScreen();

            public DorraRexNoDataScreen() {
                super("dorraRexNoData");
            }
        }

        public static final class DorraRexScreen extends DorraRexFlow {

            public static final DorraRexScreen INSTANCE = new DorraRexScreen();

            public DorraRexScreen() {
                // The route is the bare prefix itself, so a startsWith("dorraRex") test matches
                // all four routes of this flow, while an equals test matches only this one.
                super("dorraRex");
            }
        }

    }

    /**
     * Groups two screens whose routes share no prefix, ixriVex and fileSignSuccess, so no prefix
     * test on the route can pick out this flow.
     */
    public abstract static sealed class FileSignFlow extends AppScreen {

        public final String screenRoute;

        public FileSignFlow(String screenRoute) {
            super(screenRoute);
            this.screenRoute = screenRoute;
        }

        @Override
        public final String getRoute() {
            return this.screenRoute;
        }

        public static final class IxriVexScreen extends FileSignFlow {

            public static final IxriVexScreen INSTANCE = new IxriVexScreen();

            public IxriVexScreen() {
                super("ixriVex");
            }
        }

        public static final class FileSignSuccessScreen extends FileSignFlow {

            public static final FileSignSuccessScreen INSTANCE = new FileSignSuccessScreen();

            public FileSignSuccessScreen() {
                // One of six routes ending in Success across four flows (fileSign,
                // certificateImport, install, payment, videocall, dnie), so a suffix check alone
                // cannot tell them apart.
                super("fileSignSuccess");
            }
        }

    }

    /**
     * All four routes here start with certificateImport, unlike CertificateFlow, whose nine routes
     * share no prefix.
     */
    public abstract static sealed class CertificateImportFlow extends AppScreen {

        public final String screenRoute;

        public CertificateImportFlow(String screenRoute) {
            super(screenRoute);
            this.screenRoute = screenRoute;
        }

        @Override
        public final String getRoute() {
            return this.screenRoute;
        }

        public static final class CertificateImportExpiredScreen extends CertificateImportFlow {

            public static final CertificateImportExpiredScreen INSTANCE = new CertificateImportExpiredScreen();

            public CertificateImportExpiredScreen() {
                super("certificateImportExpired");
            }
        }

        public static final class CertificateImportPasswordScreen extends CertificateImportFlow {

            public static final CertificateImportPasswordScreen INSTANCE = new CertificateImportPasswordScreen();

            public CertificateImportPasswordScreen() {
                // certificateImportPassword and CertificateFlow's insertCertificatePassword are
                // separate routes belonging to separate screen classes.
                super("certificateImportPassword");
            }
        }

        public static final class CertificateImportSuccessScreen extends CertificateImportFlow {

            public static final CertificateImportSuccessScreen INSTANCE = new CertificateImportSuccessScreen();

            public CertificateImportSuccessScreen() {
                super("certificateImportSuccess");
            }
        }

        public static final class CertificateImportSummaryScreen extends CertificateImportFlow {

            public static final CertificateImportSummaryScreen INSTANCE = new CertificateImportSummaryScreen();

            public CertificateImportSummaryScreen() {
                super("certificateImportSummary");
            }
        }

    }

    /**
     * Nine screens, the largest group after OnboardingFlow; their routes share no common start.
     */
    public abstract static sealed class CertificateFlow extends AppScreen {

        public final String screenRoute;

        public CertificateFlow(String screenRoute) {
            super(screenRoute);
            this.screenRoute = screenRoute;
        }

        @Override
        public final String getRoute() {
            return this.screenRoute;
        }

        public static final class CertificateDetailsScreen extends CertificateFlow {

            public static final CertificateDetailsScreen INSTANCE = new CertificateDetailsScreen();

            public CertificateDetailsScreen() {
                super("certificateDetails");
            }
        }

        public static final class InsertCertificatePasswordScreen extends CertificateFlow {

            public static final InsertCertificatePasswordScreen INSTANCE = new InsertCertificatePasswordScreen();

            public InsertCertificatePasswordScreen() {
                super("insertCertificatePassword");
            }
        }

        public static final class InstallCertificateInfoScreen extends CertificateFlow {

            public static final InstallCertificateInfoScreen INSTANCE = new InstallCertificateInfoScreen();

            public InstallCertificateInfoScreen() {
                // installCertificateInfo and installSuccess share the install start, so
                // startsWith("install") picks out exactly these two routes among all 51.
                super("installCertificateInfo");
            }
        }

        public static final class InstallSuccessScreen extends CertificateFlow {

            public static final InstallSuccessScreen INSTANCE = new InstallSuccessScreen();

            public InstallSuccessScreen() {
                super("installSuccess");
            }
        }

        public static final class PaymentAddressScreen extends CertificateFlow {

            public static final PaymentAddressScreen INSTANCE = new PaymentAddressScreen();

            public PaymentAddressScreen() {
                // paymentAddress and paymentSuccess are the only routes that start with payment.
                super("paymentAddress");
            }
        }

        public static final class PaymentSuccessScreen extends CertificateFlow {

            public static final PaymentSuccessScreen INSTANCE = new PaymentSuccessScreen();

            public PaymentSuccessScreen() {
                super("paymentSuccess");
            }
        }

        public static final class DownloadTermsAndConditionsScreen extends CertificateFlow {

            public static final DownloadTermsAndConditionsScreen INSTANCE = new DownloadTermsAndConditionsScreen();

            public DownloadTermsAndConditionsScreen() {
                // Differs from OnboardingFlow's termsAndConditions by the download prefix and the
                // capital T, so a case-sensitive contains("termsAndConditions") test does not
                // match this route, but a case-insensitive one does.
                super("downloadTermsAndConditions");
            }
        }

        public static final class NecessaryDocListScreen extends CertificateFlow {

            public static final NecessaryDocListScreen INSTANCE = new NecessaryDocListScreen();

            public NecessaryDocListScreen() {
                // OnboardingFlow's necessaryDoc is a prefix of this route, so
                // startsWith("necessaryDoc") matches both.
                super("necessaryDocList");
            }
        }

        /**
         * "talroNiaMapList" differs from OnboardingFlow's "talroNiaMap" only by the List
         * suffix.
         */
        public static final class TalroNiaMapListScreen extends CertificateFlow {

            public static final TalroNiaMapListScreen INSTANCE = new TalroNiaMapListScreen();

            public TalroNiaMapListScreen() {
                super("talroNiaMapList");
            }
        }

    }

    /**
     * Holds 24 of the 51 screens, with no shared route prefix.
     */
    public abstract static sealed class OnboardingFlow extends AppScreen {

        public final String screenRoute;

        public OnboardingFlow(String screenRoute) {
            super(screenRoute);
            this.screenRoute = screenRoute;
        }

        @Override
        public final String getRoute() {
            return this.screenRoute;
        }

        public static final class OnboardingScreen extends OnboardingFlow {

            public static final OnboardingScreen INSTANCE = new OnboardingScreen();

            public OnboardingScreen() {
                // onboarding is both the flow's name and a route of its own; no other screen uses
                // that string.
                super("onboarding");
            }
        }

        public static final class ValidationTypePickerScreen extends OnboardingFlow {

            public static final ValidationTypePickerScreen INSTANCE = new ValidationTypePickerScreen();

            public ValidationTypePickerScreen() {
                super("validationTypePicker");
            }
        }

        public static final class TermsAndConditionsScreen extends OnboardingFlow {

            public static final TermsAndConditionsScreen INSTANCE = new TermsAndConditionsScreen();

            public TermsAndConditionsScreen() {
                super("termsAndConditions");
            }
        }

        public static final class InsertDniFormScreen extends OnboardingFlow {

            public static final InsertDniFormScreen INSTANCE = new InsertDniFormScreen();

            public InsertDniFormScreen() {
                // insertDniForm, insertLastNameForm and insertEmailForm are the only three routes
                // ending in Form.
                super("insertDniForm");
            }
        }

        public static final class InsertLastNameFormScreen extends OnboardingFlow {

            public static final InsertLastNameFormScreen INSTANCE = new InsertLastNameFormScreen();

            public InsertLastNameFormScreen() {
                super("insertLastNameForm");
            }
        }

        public static final class InsertEmailFormScreen extends OnboardingFlow {

            public static final InsertEmailFormScreen INSTANCE = new InsertEmailFormScreen();

            public InsertEmailFormScreen() {
                super("insertEmailForm");
            }
        }

        public static final class EmailCheckScreen extends OnboardingFlow {

            public static final EmailCheckScreen INSTANCE = new EmailCheckScreen();

            public EmailCheckScreen() {
                // emailCheck, emailConfirmed and emailOTP all start with email; insertEmailForm
                // does not, so a startsWith("email") test skips it.
                super("emailCheck");
            }
        }

        public static final class EmailConfirmedScreen extends OnboardingFlow {

            public static final EmailConfirmedScreen INSTANCE = new EmailConfirmedScreen();

            public EmailConfirmedScreen() {
                super("emailConfirmed");
            }
        }

        public static final class VideocallLastStepScreen extends OnboardingFlow {

            public static final VideocallLastStepScreen INSTANCE = new VideocallLastStepScreen();

            public VideocallLastStepScreen() {
                // One of three LastStep routes, with dnieLastStep in this flow and
                // dorraRexLastStep in DorraRexFlow.
                super("videocallLastStep");
            }
        }

        public static final class VideocallSuccessScreen extends OnboardingFlow {

            public static final VideocallSuccessScreen INSTANCE = new VideocallSuccessScreen();

            public VideocallSuccessScreen() {
                super("videocallSuccess");
            }
        }

        public static final class CheckDnieAddressScreen extends OnboardingFlow {

            public static final CheckDnieAddressScreen INSTANCE = new CheckDnieAddressScreen();

            public CheckDnieAddressScreen() {
                // checkDnieAddress has Dnie in the middle, while dnieLastStep, dnieSummary and
                // dnieSuccess start with dnie, so startsWith("dnie") misses this route.
                super("checkDnieAddress");
            }
        }

        /**
         * "insertCan" must stay distinct from "dorraRexInsertCan" in DorraRexFlow.
         */
        public static final class InsertCanScreen extends OnboardingFlow {

            public static final InsertCanScreen INSTANCE = new InsertCanScreen();

            public InsertCanScreen() {
                super("insertCan");
            }
        }

        public static final class InsertPinScreen extends OnboardingFlow {

            public static final InsertPinScreen INSTANCE = new InsertPinScreen();

            public InsertPinScreen() {
                super("insertPin");
            }
        }

        public static final class DnieLastStepScreen extends OnboardingFlow {

            public static final DnieLastStepScreen INSTANCE = new DnieLastStepScreen();

            public DnieLastStepScreen() {
                super("dnieLastStep");
            }
        }

        public static final class DnieSummaryScreen extends OnboardingFlow {

            public static final DnieSummaryScreen INSTANCE = new DnieSummaryScreen();

            public DnieSummaryScreen() {
                super("dnieSummary");
            }
        }

        public static final class DnieSuccessScreen extends OnboardingFlow {

            public static final DnieSuccessScreen INSTANCE = new DnieSuccessScreen();

            public DnieSuccessScreen() {
                super("dnieSuccess");
            }
        }

        public static final class InsertPhoneNumberScreen extends OnboardingFlow {

            public static final InsertPhoneNumberScreen INSTANCE = new InsertPhoneNumberScreen();

            public InsertPhoneNumberScreen() {
                super("insertPhoneNumber");
            }
        }

        public static final class FillInSmsScreen extends OnboardingFlow {

            public static final FillInSmsScreen INSTANCE = new FillInSmsScreen();

            public FillInSmsScreen() {
                // The route is fillInSMS with SMS in capitals, not the fillInSms spelling of the
                // class name, so a route built from the class name would not match.
                super("fillInSMS");
            }
        }

        public static final class TalroNiaInfoScreen extends OnboardingFlow {

            public static final TalroNiaInfoScreen INSTANCE = new TalroNiaInfoScreen();

            public TalroNiaInfoScreen() {
                // talroNiaInfo, talroNiaMap and CertificateFlow's talroNiaMapList share the
                // talroNia start across two flows, so startsWith("talroNia") matches three routes.
                super("talroNiaInfo");
            }
        }

        public static final class TalroNiaMapScreen extends OnboardingFlow {

            public static final TalroNiaMapScreen INSTANCE = new TalroNiaMapScreen();

            public TalroNiaMapScreen() {
                super("talroNiaMap");
            }
        }

        public static final class EmailOtpScreen extends OnboardingFlow {

            public static final EmailOtpScreen INSTANCE = new EmailOtpScreen();

            public EmailOtpScreen() {
                // Same case gap as fillInSMS: the route ends in OTP, the class name in Otp.
                super("emailOTP");
            }
        }

        public static final class InsertDniRausScreen extends OnboardingFlow {

            public static final InsertDniRausScreen INSTANCE = new InsertDniRausScreen();

            public InsertDniRausScreen() {
                // insertDniRaus and insertNifRaus share the Raus suffix; insertDniForm differs
                // from this route only in that suffix.
                super("insertDniRaus");
            }
        }

        public static final class InsertNifRausScreen extends OnboardingFlow {

            public static final InsertNifRausScreen INSTANCE = new InsertNifRausScreen();

            public InsertNifRausScreen() {
                super("insertNifRaus");
            }
        }

        public static final class NecessaryDocScreen extends OnboardingFlow {

            public static final NecessaryDocScreen INSTANCE = new NecessaryDocScreen();

            public NecessaryDocScreen() {
                super("necessaryDoc");
            }
        }

    }

    /**
     * Six screens, among them dummy_launcher.
     */
    public abstract static sealed class MainScreen extends AppScreen {

        public final String screenRoute;

        public MainScreen(String screenRoute) {
            super(screenRoute);
            this.screenRoute = screenRoute;
        }

        @Override
        public final String getRoute() {
            return this.screenRoute;
        }

        public static final class DummyLauncherScreen extends MainScreen {

            public static final DummyLauncherScreen INSTANCE = new DummyLauncherScreen();

            public DummyLauncherScreen() {
                // dummy_launcher is the only route with an underscore; no other route contains
                // one.
                super("dummy_launcher");
            }
        }

        public static final class LanguageScreen extends MainScreen {

            public static final LanguageScreen INSTANCE = new LanguageScreen();

            public LanguageScreen() {
                super("language");
            }
        }

        public static final class EvveLioScreen extends MainScreen {

            public static final EvveLioScreen INSTANCE = new EvveLioScreen();

            public EvveLioScreen() {
                super("evveLio");
            }
        }

        public static final class SupportScreen extends MainScreen {

            public static final SupportScreen INSTANCE = new SupportScreen();

            public SupportScreen() {
                super("support");
            }
        }

        public static final class FaqsScreen extends MainScreen {

            public static final FaqsScreen INSTANCE = new FaqsScreen();

            public FaqsScreen() {
                super("faqs");
            }
        }

        public static final class HomeScreen extends MainScreen {

            /**
             * As with every screen, share this INSTANCE; equals against a newly constructed
             * HomeScreen returns false.
             */
            public static final HomeScreen INSTANCE = new HomeScreen();

            public HomeScreen() {
                super("home");
            }
        }
    }
}
