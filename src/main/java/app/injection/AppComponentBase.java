/*
 * Abstract activity-level component type that joins the activity component, the view model factory
 * entry points and the feature injector interfaces. Because one object implements them all, the
 * component returned by an activity's generatedComponent() can be cast to InsecureActivityInjector
 * or MainActivityInjector, as the injection listeners do.
 */
package app.injection;

import app.brarelor.CertificatesListEntryPoint;
import eldaren.EldaRenInjector;
import app.ixrivex.FileSignInjector;
import app.home.HomeActivityInjector;
import dorrarex.DorraRexInjector;
import payment.PaymentInjector;
import certrequest.ValidationTypeInjector;
import feature.FeatureInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppComponentBase
    implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, InsecureActivityInjector, MainActivityInjector, FeatureInjector, EldaRenInjector, CertificatesListEntryPoint, ValidationTypeInjector, DorraRexInjector, FileSignInjector, HomeActivityInjector, PaymentInjector {
}
