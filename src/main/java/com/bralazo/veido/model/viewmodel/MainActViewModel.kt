package com.bralazo.veido.model.viewmodel

import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel

/**
 * View model with state type Any and no members of its own.
 */
class MainActViewModel : InlandBaseViewModel<Any>() {

}
