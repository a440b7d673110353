package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

/**
 * Purchase state of the screens that create it (main screen, help, profile list). No purchase
 * flow is wired here; nothing is bought.
 */
public final class BillingViewModel extends AndroidViewModel {
    public static final ViewModelProvider.Factory FACTORY;

    public BillingViewModel(Application application) {
        super(application);
    }

    static {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        builder.addInitializer(kotlin.jvm.JvmClassMappingKt.getKotlinClass(BillingViewModel.class),
                extras -> new BillingViewModel((Application) extras.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY)));
        FACTORY = builder.build();
    }
}
