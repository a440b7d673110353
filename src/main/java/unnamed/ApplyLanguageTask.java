package unnamed;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Background step of a language change (LanguageListPreference): applies the chosen language to
 * the application's own resources, which services and notifications use, as BaseActivity does for
 * each screen.
 */
public final class ApplyLanguageTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final CallsAutoresponderApplication application;

    public ApplyLanguageTask(CallsAutoresponderApplication application) {
        this.application = application;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        LocaleHelper.setLocale(application, CallsAutoresponderApplication.getApplicationLanguage());
        return Unit.INSTANCE;
    }
}
