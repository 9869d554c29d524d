/*
 * Empty view model that holds no state and offers no methods.
 */
package com.bralazo.veido.model.viewmodel

import androidx.lifecycle.ViewModel

class ActiveHomeViewModel : ViewModel() {

}
