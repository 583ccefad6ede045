/*
 * Gathers gender, phone, birthday text and a profile image file posted from the UI, maps each to a
 * validity LiveData, and merges them into enableNext. The validity maps only compute while
 * enableNext is observed, because map results and MediatorLiveData sources are active only with an
 * observer. Setters use postValue, so values arrive later on the main thread. The birthday getter
 * turns the text into epoch milliseconds.
 */
package com.solvino.sunray.landings.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.solvino.sunray.model.basic.Gender
import com.solvino.sunray.mvvm.BaseViewModel
import com.solvino.sunray.utils.DateTimeUtils
import java.io.File
import java.text.ParseException
import timber.log.Timber

class MoreInfoViewModel : BaseViewModel() {
    private val _genderInput: MutableLiveData<Gender> = MutableLiveData<Gender>()

    /**
     * Only MALE or FEMALE count as valid; any other Gender constant maps to false.
     */
    private val _isGenderValidLiveData: LiveData<Boolean> = Transformations.map(_genderInput) { gender ->
        return@map gender == Gender.MALE || gender == Gender.FEMALE
    }

    private val _phoneInput = MutableLiveData<CharSequence>()

    private val _isPhoneValidLiveData: LiveData<Boolean> = Transformations.map(_phoneInput) {
        // Any non-empty text passes, so a single space counts as a valid phone.
        it.toString().length > 0
    }

    private val _birthdayInput = MutableLiveData<CharSequence>()

    private val _isBirthdayValidLiveData: LiveData<Boolean> = Transformations.map(_birthdayInput) {
        return@map it.toString().length > 0
    }

    private val _profileImageFile = MutableLiveData<File>()

    /**
     * Existence is checked once when the file is posted; later deletion is not reflected.
     */
    private val _isProfileImageFileExistLiveData: LiveData<Boolean> = Transformations.map(_profileImageFile) { file ->
        return@map file.exists()
    }

    // Re-evaluated whenever any of the input validity states changes; true if any input is valid.
    private val _enableNext: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            // Starts false until a source emits. Each callback combines its fresh value with the
            // other validity getters, which default to false for sources that have not emitted.
            postValue(false)
            addSource(_isGenderValidLiveData) {
                this.postValue(it || isPhoneValid || isBirthdayValid || isProfileImageFileExist)
            }
            addSource(_isBirthdayValidLiveData) {
                this.postValue(it || isPhoneValid || isGenderValid || isProfileImageFileExist)
            }
            addSource(_isPhoneValidLiveData) {
                this.postValue(it || isGenderValid || isBirthdayValid || isProfileImageFileExist)
            }
            addSource(_isProfileImageFileExistLiveData) {
                this.postValue(it || isPhoneValid || isBirthdayValid || isGenderValid)
            }
        }

    /**
     * Reads the last mapped value; false before any gender is posted.
     */
    private val isGenderValid
        get() = _isGenderValidLiveData.value ?: false

    val gender
        get() = _genderInput.value

    private val isPhoneValid
        get() = _isPhoneValidLiveData.value ?: false

    val phone
        get() = _phoneInput.value

    private val isBirthdayValid
        get() = _isBirthdayValidLiveData.value ?: false

    val birthday: Long?
        get() = try {
            // A missing input is formatted as the text "null" before parsing.
            DateTimeUtils.defaultFormatter.parse("${_birthdayInput.value}")?.time
        } catch (e: ParseException) {
            // Unparseable text is logged and reported as null instead of thrown.
            Timber.e(e)
            null
        }

    private val isProfileImageFileExist
        get() = _isProfileImageFileExistLiveData.value ?: false

    val profileImageFile
        get() = _profileImageFile.value

    val enableNext: LiveData<Boolean>
        get() = _enableNext

    fun setProfileImageFile(file: File) {
        Timber.d("MoreInfoViewModel, setProfileImageFile")
        // Because postValue is deferred, reading profileImageFile right after this may still
        // return the previous file.
        _profileImageFile.postValue(file)
    }

    fun setPhone(phone: CharSequence) {
        Timber.d("MoreInfoViewModel, setPhone, phone:${phone}")
        _phoneInput.postValue(phone)
    }

    fun setBirthday(birthday: CharSequence) {
        Timber.d("MoreInfoViewModel, setBirthday, birthday:${birthday}")
        _birthdayInput.postValue(birthday)
    }

    fun setGender(gender: Gender) {
        Timber.d("MoreInfoViewModel, setGender, gender: ${gender.rawValue}")
        _genderInput.postValue(gender)
    }
}
