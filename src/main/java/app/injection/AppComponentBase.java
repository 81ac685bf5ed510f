package app.injection;

import app.brarelor.CertificatesListEntryPoint;
import eldaren.EldaRenInjector;
import app.ixrivex.FileSignInjector;
import app.home.HomeActivityInjector;
import dorrarex.DorraRexInjector;
import payment.PaymentInjector;
import certrequest.ValidationTypeInjector;
import feature.FeatureInjector;
import generated.ComponentProvider;
import viewmodel.ViewModelFactories;
import viewmodel.ViewModelInjector;

/**
 * The application-level component type. Implementing every listed injector and entry point lets
 * one component instance be cast to whichever of them a caller needs.
 */
public abstract class AppComponentBase
    implements ViewModelFactories.EntryPoint, ViewModelInjector, ComponentProvider, InsecureActivityInjector, MainActivityInjector, FeatureInjector, EldaRenInjector, CertificatesListEntryPoint, ValidationTypeInjector, DorraRexInjector, FileSignInjector, HomeActivityInjector, PaymentInjector {
}
