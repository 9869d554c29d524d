/*
 * View model typed on Any that adds nothing to its base class.
 */
package com.bralazo.veido.model.viewmodel

import com.galmera.clibrary.model.viewmodel.InlandBaseViewModel

class ClockFragmentViewModel : InlandBaseViewModel<Any>() {
}
