package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

/**
 * Main screen state: on creation it asks the screen to show the what's-new dialog when one is due
 * (the screen checks the preference).
 */
public final class StatusViewModel extends AndroidViewModel {
    public static final ViewModelProvider.Factory FACTORY;
    private final MutableLiveData<ItemEvent> stateData = new MutableLiveData<>(new ItemEvent(ItemState.SHOW_NEW_IN_VERSION));
    public final LiveData<ItemEvent> state = stateData;

    public StatusViewModel(Application application) {
        super(application);
    }

    static {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        builder.addInitializer(kotlin.jvm.JvmClassMappingKt.getKotlinClass(StatusViewModel.class),
                extras -> new StatusViewModel((Application) extras.get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY)));
        FACTORY = builder.build();
    }
}
