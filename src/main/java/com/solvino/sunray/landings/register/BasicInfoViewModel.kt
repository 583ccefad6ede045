/*
 * Holds the registration basic-info form state. Each setter posts raw text into a private input,
 * each input is mapped to a validity flag, and a mediator combines the three flags into
 * enableNext. Because updates go through postValue, inputs and flags change later on the main
 * thread, so the Boolean getters may still return the old result right after a setter call.
 */
package com.solvino.sunray.landings.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.InputValidationUtils
import com.solvino.sunray.utils.extension.emptyString
import timber.log.Timber

class BasicInfoViewModel : BaseViewModel() {

    /************
     * Inputs
     */

    private val _displayNameInput = MutableLiveData<CharSequence>(emptyString())
    val displayNameInput: String
        get() = _displayNameInput.value.toString()
    /**
     * Checks the untrimmed text, so a name of only spaces counts as valid.
     */
    val isDisplayNameValidLiveData: LiveData<Boolean> = _displayNameInput.map {
        it.isNotEmpty()
    }
    val isDisplayNameValid: Boolean
        get() = isDisplayNameValidLiveData.value ?: false

    private val _emailInput = MutableLiveData<CharSequence>(emptyString())
    val emailInput: String
        get() = _emailInput.value.toString().trim()
    val isEmailValidLiveData: LiveData<Boolean> = _emailInput.map {
        InputValidationUtils.isEmailValid(it.trim().toString())
    }
    val isEmailValid: Boolean
        get() = isEmailValidLiveData.value ?: false

    private val _passwordInput = MutableLiveData<CharSequence>(emptyString())
    val passwordInput: String
        get() = _passwordInput.value.toString()
    /**
     * Validation checks the trimmed text, while passwordInput returns it untrimmed.
     */
    val isPasswordValidLiveData: LiveData<Boolean> = _passwordInput.map {
        InputValidationUtils.isPasswordValid(it.trim().toString())
    }
    val isPasswordValid: Boolean
        get() = isPasswordValidLiveData.value ?: false

    /**
     * Each callback ANDs its new flag with the other two getters, which read false until their
     * LiveData has a value. So if name and email are valid but password has not emitted, Next
     * stays disabled.
     */
    private val _enableNext = MediatorLiveData<Boolean>().apply {
        postValue(false)
        addSource(isDisplayNameValidLiveData) { this.postValue(it && isEmailValid && isPasswordValid) }
        addSource(isEmailValidLiveData) { this.postValue(it && isDisplayNameValid && isPasswordValid) }
        addSource(isPasswordValidLiveData) { this.postValue(it && isEmailValid && isDisplayNameValid) }
    }
    val enableNext: LiveData<Boolean>
        get() = _enableNext

    /************
     * Actions
     */
    fun setDisplayName(displayName: CharSequence) {
        displayName.also {
            Timber.d("BasicInfoViewModel, setDisplayName, displayName:$it")
            _displayNameInput.postValue(it)
        }
    }

    fun setEmail(email: CharSequence) {
        email.also {
            Timber.d("BasicInfoViewModel, setEmail, email:$it")
            _emailInput.postValue(it)
        }
    }

    fun setPassword(password: CharSequence) {
        password.also {
            // Unlike the other setters, this log omits the value.
            Timber.d("BasicInfoViewModel, setPassword")
            _passwordInput.postValue(it)
        }
    }
}
