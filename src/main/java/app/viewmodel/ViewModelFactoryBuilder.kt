package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import kotlin.reflect.KClass

/**
 * Lifecycle's InitializerViewModelFactoryBuilder, taking each initializer as a function object that
 * is handed the CreationExtras.
 */
class ViewModelFactoryBuilder {
    private val builder = InitializerViewModelFactoryBuilder()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (Any?) -> Any?) {
        // The initializer receives the CreationExtras as its argument, and its result is cast to T
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        builder.addInitializer(clazz) { initializer(this) as T }
    }

    /**
     * A class with no initializer makes the factory throw on create.
     */
    fun build(): ViewModelProvider.Factory = builder.build()
}
