/*
 * Runs a sign-up screen as a state machine over AuthInput. UI events enter through onEvent, which
 * edits the current input's fields, moves between input states, or launches coroutines that call
 * the account repository. The current step and its field values live in uiState, one-shot
 * navigation and link effects go out through events, and failures go to errorState, whose dialogs
 * carry retry and cancel lambdas that rewrite uiState. Account creation runs only after the state
 * has reached RecaptchaInput and a token arrives. Its result becomes either a success effect or an
 * error dialog.
 */
package com.zennetor.android.refresh.authentication.signUp

import analytics.AccountAnalytics
import androidx.biometric.BiometricManager
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.AuthInput
import app.login.LoginEffect
import app.login.LoginEvent
import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import com.zennetor.android.refresh.data.model.api.user.CreateAccountRequest
import com.zennetor.android.refresh.data.model.api.user.SignUpResponse
import com.zennetor.android.refresh.repository.account.AccountRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import domain.DomainProvider
import errors.ErrorDialogData
import errors.ErrorType
import errors.toErrorType
import app.form.CheckBoxFieldDataState
import app.form.RecaptchaFieldDataState
import app.form.TextFieldDataState
import forms.FieldUpdater
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SignUpViewModel @Inject constructor(private val accountRepository: AccountRepository,
                               private val credentialManager: CredentialManager,
                               private val domainProvider: DomainProvider,
                               private val accountAnalytics: AccountAnalytics) : ViewModel() {

    /**
     * Starts at email and password entry. handleNextEvent moves forward with upgrade() and
     * handleBackEvent moves back with simplify().
     */
    private val _uiState =
        MutableStateFlow<AuthInput>(AuthInput.EmailAndPasswordInput())
    val uiState: StateFlow<AuthInput>
        get() = _uiState

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the effect, and an
     * effect emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<LoginEffect>()
    val events: SharedFlow<LoginEffect>
        get() = _events

    /**
     * null means no dialog is shown. DismissDialog resets it to null.
     */
    private val _errorState = MutableStateFlow<ErrorDialogData?>(null)
    val errorState: StateFlow<ErrorDialogData?>
        get() = _errorState

    /**
     * Trims whitespace and one trailing slash so the appended paths join with a single slash, e.g.
     * " host/ " becomes "host" and the terms link becomes "host/article/slug/29".
     */
    private fun getBaseUrl(): String = domainProvider.getDomain().trim().removeSuffix("/")

    private fun getTermsUrl(): String = "${getBaseUrl()}/article/slug/29"

    private fun getPrivacyUrl(): String = "${getBaseUrl()}/content/slug/743"

    private fun getGenericErrorMessage(): String = "There was an error creating the account. Please try again."

    /**
     * Holds the in-flight account creation so that a later token cancels the earlier request.
     */
    private var signUpJob: Job? = null

    /**
     * Single entry point for the screen. Each event either changes state synchronously or launches
     * a coroutine on viewModelScope.
     */
    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.TextFieldValueChanged -> updateTextField(event.value, event.field)
            is LoginEvent.DismissDialog -> _errorState.value = null
            is LoginEvent.FieldStateChanged -> updateBooleanField(event.enabled, event.field)
            // Launched because emit is a suspending call.
            LoginEvent.OpenTerms -> viewModelScope.launch {
                _events.emit(LoginEffect.OpenWebLink("General Terms of Use", getTermsUrl()))
            }
            LoginEvent.OpenPrivacyPolicyScreen -> viewModelScope.launch {
                _events.emit(LoginEffect.OpenWebLink("Privacy Statement", getPrivacyUrl()))
            }
            is LoginEvent.StartValidateTextField -> resetTextField(event.field)
            is LoginEvent.Back -> handleBackEvent()
            is LoginEvent.InitPage -> accountStatus()
            is LoginEvent.Next -> handleNextEvent()
            is LoginEvent.RecaptchaUserActionRequired -> clearErrors()
            is LoginEvent.TokenReceived -> signUpWithRecaptchaToken(event.token)
            is LoginEvent.Reset -> viewModelScope.launch { this@SignUpViewModel._events.emit(LoginEffect.Dismissed) }
        }
    }

    /**
     * Ignores tokens unless the state is RecaptchaInput. A token that fails isValidToken shows an
     * error and hides progress without calling the repository.
     */
    private fun signUpWithRecaptchaToken(token: String): Job = viewModelScope.launch {
        val currentState = _uiState.value
        if (currentState !is AuthInput.RecaptchaInput) return@launch

        if (!isValidToken(token)) {
            _errorState.value = ErrorDialogData(exception = ErrorType.MessageError("reCAPTCHA validation failed. Please try again."))
            _uiState.update {
                if (it !is AuthInput.RecaptchaInput) return@update it
                it.copy(showProgress = false)
            }
            return@launch
        }

        // The cancelled request's runCatching sees CancellationException and rethrows it, so it
        // shows no error dialog.
        signUpJob?.cancel()
        // Expects the recaptcha field to be the first input field. The cast throws if it is
        // another field type.
        val recaptchaField = currentState.inputFields.first() as RecaptchaFieldDataState
        val updated = currentState.copy(
            inputFields = listOf(recaptchaField.withValue(token)),
            showProgress = true,
            recaptchaToken = token)
        _uiState.value = updated
        // Nested in its own job so that signUpJob can cancel the request alone, without the outer
        // coroutine.
        signUpJob = viewModelScope.launch {
            runCatching {
                accountRepository.createAccount(
                    CreateAccountRequest(firstName = updated.firstName.trim(),
                                         lastName = updated.lastName.trim(),
                                         emailAddress = updated.email.trim(),
                                         password = updated.password,
                                         signupForEmail = false,
                                         signupForTsEmail = false,
                                         captchaToken = updated.recaptchaToken.toString()))
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // The user may have moved to another state while the request ran, so progress is
                // cleared only if the state is still RecaptchaInput.
                _uiState.update {
                    if (it !is AuthInput.RecaptchaInput) return@update it
                    it.copy(showProgress = false)
                }
                // Retry restores the submitted state without progress and with a null token, so a
                // fresh token is needed. Cancel moves to updated.simplify().
                _errorState.update {
                    ErrorDialogData(exception = error.toErrorType(),
                                    retry = { this@SignUpViewModel._uiState.value = updated.copy(showProgress = false, recaptchaToken = null) },
                                    cancel = { this@SignUpViewModel._uiState.value = updated.simplify() })
                }
            }.onSuccess { response: SignUpResponse ->
                _uiState.update {
                    if (it !is AuthInput.RecaptchaInput) return@update it
                    it.copy(showProgress = false)
                }
                // Any value other than false counts as success, so a null success flag also tracks
                // the sign-up and signs the user in.
                if (response.success != false) {
                    accountAnalytics.trackSignUp()
                    accountAnalytics.setCustomerId(response.CustomerId)
                    // Offers to save credentials only when the device reports BIOMETRIC_SUCCESS
                    // and rememberMe was checked. Otherwise it reports plain success.
                    if (credentialManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && updated.rememberMe) {
                        _events.emit(LoginEffect.RequestBiometricSave(
                            username = updated.email,
                            password = updated.password))
                    } else
                        _events.emit(LoginEffect.AuthorizedSuccessful)

                } else {
                    // normalizeError already handles null or blank input. ifBlank also covers
                    // markup that renders to nothing, e.g. "<p></p>".
                    val errorMessage = normalizeError(response.error).let { errorMsg -> errorMsg.ifBlank { getGenericErrorMessage() } }
                    // The trailing lambda returns the state to updated.simplify().
                    _errorState.update {
                        ErrorDialogData(
                            exception = ErrorType.MessageError(errorMessage),
                        ) { _uiState.value = updated.simplify() }
                    }
                }
            }
        }
    }

    /**
     * The blank check still matters, because 25 spaces pass the length rule. A 19-character token
     * is rejected.
     */
    private fun isValidToken(token: String): Boolean = !token.isBlank() && token.length >= 20

    // The server error may contain HTML markup; it is shown as plain text.
    private fun normalizeError(error: String?): String =
        if (error.isNullOrBlank()) getGenericErrorMessage()
        else HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()


    /**
     * Only failure has an effect, and the returned status is discarded. Retry sends InitPage again
     * and cancel sends Back.
     */
    private fun accountStatus(): Job = viewModelScope.launch {
        runCatching { accountRepository.accountStatus() }.onFailure { error ->
            _errorState.update {
                ErrorDialogData(exception = error.toErrorType(),
                                retry = { onEvent(LoginEvent.InitPage) },
                                cancel = { onEvent(LoginEvent.Back) })
            }
        }
    }

    /**
     * Placed after the flow and job properties, so they are already initialized when onEvent and
     * updateBiometricFlags use them.
     */
    init {
        onEvent(LoginEvent.InitPage)
        updateBiometricFlags()
    }


    /**
     * Rebuilds the login fields so the remember-me checkbox is shown and pre-checked only when
     * biometrics are available. Any state other than EmailAndPasswordInput is left unchanged.
     */
    private fun updateBiometricFlags() {
        val isEnabled = credentialManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        _uiState.update {
            if (it is AuthInput.EmailAndPasswordInput)
                it.copy(rememberMe = isEnabled,
                        isRememberMeCheckboxVisible = isEnabled,
                        inputFields = AuthInput.buildLoginFields(it.email, it.password, isEnabled, isEnabled))
            else
                it
        }

    }


    // Steps back to the previous input state; without one, the screen is left.
    private fun handleBackEvent(): Job = viewModelScope.launch {
        // Compare-and-set loop: if uiState changed between the read and the write, the step is
        // recomputed. When simplify() gives null, Back is emitted and the state is written back
        // unchanged.
        do {
            val state = _uiState.value
            val newState = state.simplify() ?: run {
                _events.emit(LoginEffect.Back)
                state
            }
        } while (!_uiState.compareAndSet(state, newState))
    }


    /**
     * Puts field.withValue(value) in place of the given field through FieldUpdater.
     */
    private fun updateBooleanField(value: Boolean, field: CheckBoxFieldDataState) = _uiState.update {
        it.withInputFields(FieldUpdater.updateField(
            inputFields = it.inputFields,
            field = field,
            update = field.withValue(value)))
    }

    // Shows validation errors while any field is invalid, otherwise moves on to the next input state.
    private fun handleNextEvent(): Job = viewModelScope.launch {
        // isValid() == false counts as an error, so a field whose validity is null does not block
        // moving on.
        _uiState.update { input ->
            val hasErrors = input.inputFields.any { it.isValid() == false }
            when {
                hasErrors                                                     -> {
                    // Only text fields are re-validated to show their errors. Other field types
                    // are kept as they are.
                    val fields = input.inputFields
                        .map { if (it is TextFieldDataState) it.validate() else it }
                    input.withInputFields(fields)
                }

                else                                                          -> input.upgrade() ?: input
            }
        }
    }

    /**
     * Handles RecaptchaUserActionRequired by hiding the progress indicator. The token and fields
     * stay as they are.
     */
    private fun clearErrors() {
        _uiState.update {
            if (it is AuthInput.RecaptchaInput) it.copy(showProgress = false) else it
        }
    }

    /**
     * Runs validate() on the field as carried by the event and stores the result through
     * FieldUpdater.
     */
    private fun resetTextField(field: TextFieldDataState) = _uiState.update {
        it.withInputFields(
            FieldUpdater.updateField(
                inputFields = it.inputFields,
                field = field,
                update = field.validate())
        )
    }

    /**
     * Stores the new text without validating it. Errors appear only on StartValidateTextField or
     * Next.
     */
    private fun updateTextField(value: String, field: TextFieldDataState) = _uiState.update {
        it.withInputFields(
            FieldUpdater.updateField(
                inputFields = it.inputFields,
                field = field,
                update = field.withValue(value)))
    }

}
