package app.screen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The app's ViewModel, built with the SavedStateHandle of its creation extras.
 */
class AppViewModel(val savedStateHandle: SavedStateHandle) : ViewModel()
