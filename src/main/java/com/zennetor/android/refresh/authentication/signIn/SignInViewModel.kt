package com.zennetor.android.refresh.authentication.signIn

import analytics.AccountAnalytics
import android.util.Patterns
import androidx.biometric.BiometricManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennetor.android.refresh.authentication.biometric.CredentialManager
import com.zennetor.android.refresh.data.model.api.user.SignInRequest
import com.zennetor.android.refresh.repository.account.AccountRepository
import com.zennetor.android.refresh.shared.CheckoutType
import dagger.hilt.android.lifecycle.HiltViewModel
import errors.ErrorDialogData
import errors.ErrorType
import errors.toErrorType
import app.form.CheckBoxFieldDataState
import app.form.FieldType
import app.form.TextFieldDataState
import forms.FieldUpdater
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import progress.trackProgress
import app.signin.state.LoginAction
import app.signin.state.SignInEffect
import app.signin.state.SignInState

@HiltViewModel
class SignInViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val credentialManager: CredentialManager,
    private val savedStateHandle: SavedStateHandle,
    private val accountAnalytics: AccountAnalytics
) : ViewModel() {
    // =========================================================================
    //region: STATES, EVENTS, AND FLAGS
    // =========================================================================
    private val _state = MutableStateFlow<SignInState>(
        SignInState.DefaultState(
            isCheckoutFlow = runCatching {
                val source = savedStateHandle.get<String>("com.zennetor.auth.EXTRA_AUTH_SOURCE")
                // valueOf throws for any name that is not an enum constant. The fallback maps
                // that, and a missing extra, to Default, so only "Checkout" marks the checkout
                // flow.
                val type = runCatching { CheckoutType.valueOf(source ?: "Default") }
                    .getOrDefault(CheckoutType.Default)
                type == CheckoutType.Checkout
            }.getOrDefault(false)
        )
    )
    val state: StateFlow<SignInState> = _state

    /**
     * A default MutableSharedFlow has no replay. Effects emitted while no collector is subscribed
     * are dropped, ShowBiometricPrompt included.
     */
    private val _effects = MutableSharedFlow<SignInEffect>()
    val effects: SharedFlow<SignInEffect> = _effects

    private val _dialog = MutableStateFlow<ErrorDialogData?>(null)
    val dialog: StateFlow<ErrorDialogData?> = _dialog

    /**
     * This is separate from DefaultState.isInitializing, which only drives the loader shown in the
     * UI.
     */
    private var isInitializing = false
    private var initJob: Job? = null
    private var retryCount = 0
    private val maxRetries = 2
    private var isBiometricLogin = false

    companion object {}

    // endregion

    // =========================================================================
    //region: INITIALIZATION
    // =========================================================================
    init {
        updateBiometricAvailability()

        //Analytics
        accountAnalytics.trackPageView()
        Logger.info("SIGN-IN SOURCE = " + savedStateHandle.get<String>("com.zennetor.auth.EXTRA_AUTH_SOURCE"))
    }

    /**
     * Loads initial screen data and preselects the saved username (if any),
     * then decides whether to show the biometric prompt from an Effect.
     *
     * On error, shows a dialog; a retry is offered until [maxRetries] is exceeded.
     * No-op once initialization has succeeded.
     */
    private fun initializeScreen() {
        // isInitializing is set true only at the end of a successful run. After that, further
        // InitializeScreen events return here. The dialog's `cancel` action clears it before
        // calling again.
        if (isInitializing) return
        retryCount++
        initJob?.cancel() // ensure only one init runs
        initJob = viewModelScope.launch {
            // Show init loader
            _state.update { if (it is SignInState.DefaultState) it.copy(isInitializing = true) else it }
            try {
                // 1) Load initial screen data
                coroutineScope {
                    updateBiometricAvailability()
                }

                // 2) Prefill saved username (email field) if available
                val usernameHint = credentialManager.observeSavedUsernameHint().first()?.trim().orEmpty()
                if (usernameHint.isNotEmpty()) {
                    _state.update { curr ->
                        if (curr !is SignInState.DefaultState) return@update curr
                        // Without an email text field the state is returned unchanged.
                        val emailField = curr.fields
                            .filterIsInstance<TextFieldDataState>()
                            .firstOrNull { it.fieldType == FieldType.TextType.Email } ?: return@update curr

                        curr.copy(
                            fields = FieldUpdater.updateField(
                                curr.fields,
                                emailField,
                                emailField.withValue(usernameHint)
                            )
                        )
                    }
                }

                // 3) Ask the UI to show the biometric prompt if creds exist
                if (credentialManager.observeHasSavedCredentials().first()) {
                    _effects.emit(SignInEffect.ShowBiometricPrompt)
                }

                isInitializing = true
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                // retryCount counts every started attempt, including the first. With maxRetries =
                // 2, attempts 1 and 2 give 1 and 2, which are not over the limit. Attempt 3 gives
                // 3 > 2, so the dialog offers no `cancel` action.
                val isLastAttempt = retryCount > maxRetries

                // The dialog's `cancel` action reruns initialization, and `retry` dispatches Back.
                // On the last attempt only `retry` is present.
                _dialog.value = ErrorDialogData(
                    exception = t.toErrorType(),
                    cancel = if (!isLastAttempt) {
                        {
                            isInitializing = false
                            initializeScreen()
                        }
                    } else null,
                    retry = {
                        onEvent(LoginAction.Back)
                    }
                )
            } finally {
                // This runs on success, failure and cancellation (Back, or a new init run), so the
                // loader flag never stays set.
                _state.update { if (it is SignInState.DefaultState) it.copy(isInitializing = false) else it }
            }
        }
    }

    /**
     * Handles the captcha widget being cleared.
     * Restores the previous DefaultState with the Captcha shown again.
     */
    private fun onCaptchaCleared(): Job = viewModelScope.launch {
        // Both branches restore the DefaultState captured before the form was left, so field
        // values come back. showCaptcha is forced true, so the next submit is staged for captcha
        // again.
        when (val s = _state.value) {
            is SignInState.RecaptchaState -> {
                _state.value = s.previousDefault.copy(
                    isProgress = false,
                    isInitializing = false,
                    showCaptcha = true
                )
            }
            is SignInState.SigningInState -> {
                _state.value = s.previousDefault.copy(
                    isProgress = false,
                    isInitializing = false,
                    showCaptcha = true
                )
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Continues the login flow after a Captcha token is obtained.
     * Requires that the current state is [SignInState.RecaptchaState]; the request staged
     * in that state is dispatched with the token.
     *
     * No-op if the state is not [SignInState.RecaptchaState].
     */
    private fun onCaptchaTokenReceived(token: String): Job = viewModelScope.launch {
        // A token arriving in any other state is ignored, because there is no staged request to
        // attach it to.
        val s = _state.value as? SignInState.RecaptchaState ?: return@launch
        // Only the token is added. Email, password, OTP and remember-me come from the request
        // staged when captcha opened.
        val req = s.pendingRequest.copy(captchaToken = token)
        doSignIn(req)
    }

    // endregion

    // =========================================================================
    //region: BIOMETRIC
    // =========================================================================
    private fun handleBiometricLoginFailed() {
        val current = _state.value

        // Only proceed if we're in a DefaultState
        if (current !is SignInState.DefaultState) return

        // The count lives in DefaultState, so it resets whenever a fresh DefaultState replaces the
        // current one.
        val newFailureCount = current.biometricFailureCount + 1

        // When the fifth consecutive failure is reached, saved credentials are cleared and the
        // form is rebuilt. Fields, captcha flag and failure count return to DefaultState defaults;
        // only remember-me visibility is kept.
        if (newFailureCount >= 5) {
            credentialManager.logout()

            // Create fresh DefaultState, keeping only the remember-me visibility
            _state.value = SignInState.DefaultState(
                isRememberMeCheckboxVisible = current.isRememberMeCheckboxVisible,
                isCheckoutFlow = current.isCheckoutFlow
            )
            return
        }

        // Use copy() to preserve current input field values
        _state.update { currentState ->
            if (currentState is SignInState.DefaultState) {
                currentState.copy(biometricFailureCount = newFailureCount)
            } else {
                currentState
            }
        }

        // Below the limit, the prompt is shown again after each failure.
        viewModelScope.launch {
            _effects.emit(SignInEffect.ShowBiometricPrompt)
        }
    }

    private fun handleBiometricLoginSuccess(credentials: CredentialManager.UserCredentials) {
        viewModelScope.launch {
            // This is set before doSignIn, so a rejected response shows the biometric message
            // instead of the server error. That rejected path and a thrown error clear it again.
            isBiometricLogin = true
            doSignIn(
                SignInRequest(
                    email = credentials.username,
                    password = String(credentials.password),
                    rememberMe = false
                )
            )
        }
    }

    private fun updateBiometricAvailability() {
        // Any status other than BIOMETRIC_SUCCESS hides the remember-me checkbox.
        val canUse = credentialManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        _state.update { state ->
            if (state is SignInState.DefaultState) {
                state.copy(isRememberMeCheckboxVisible = canUse)
            } else state
        }
    }

    // endregion

    // =========================================================================
    //region: OTP / PASSWORD RESET
    // =========================================================================
    /**
     * Submits the one-time passcode (OTP).
     * If Captcha is currently shown, stages an OTP-based sign-in request and opens Captcha.
     * Otherwise, performs the OTP sign-in request immediately.
     *
     * No-op if [code] is blank or the state is not [SignInState.DefaultState].
     */
    private fun onOtpSubmit(code: String): Job = viewModelScope.launch {
        val s = _state.value as? SignInState.DefaultState ?: return@launch
        if (code.isBlank()) return@launch
        // Precondition: fields contain a TextFieldDataState with the Email type. Otherwise first
        // throws NoSuchElementException, or the cast fails.
        val email = s.fields
            .first { it.fieldType == FieldType.TextType.Email }
            .let { (it as TextFieldDataState).value.trim() }
        // The OTP request has no password and rememberMe is false, so a successful OTP sign-in
        // never emits SaveCredentials.
        val signInRequest = SignInRequest(
            email = email,
            rememberMe = false,
            captchaToken = null,
            emailcode = code
        )
        // With captcha shown, the request is staged without a token. previousDefault is kept, so
        // Back or a cleared captcha restores the form.
        if (s.showCaptcha) {
            _state.value = SignInState.RecaptchaState(
                pendingRequest = signInRequest,
                showProgress = false,
                previousDefault = s
            )
        } else {
            doSignIn(signInRequest)
        }
    }

    /**
     * Resends the OTP to the email currently in the form.
     * No-op if the current state is not [SignInState.DefaultState]; errors are logged.
     */
    private fun resendOtp(): Job = viewModelScope.launch {
        val s = _state.value as? SignInState.DefaultState ?: return@launch

        val email = s.fields
            .first { it.fieldType == FieldType.TextType.Email }
            .let { (it as TextFieldDataState).value.trim() }

        // A failure here is only logged; no dialog or state change follows.
        try {
            accountRepository.resendOtp(email)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Validates the email field and, if valid, calls the repository to request a password reset.
     * Sets Default.isForgotPasswordView = true and Default.forgotPasswordEmail = email.
     * Emits [SignInEffect.ShowForgotPassword] on success.
     * On invalid email or error, shows an error dialog.
     */
    private fun handleForgotPasswordClicked(): Job = viewModelScope.launch {
        val s = _state.value as? SignInState.DefaultState ?: return@launch
        val email = (s.fields.first { it.fieldType == FieldType.TextType.Email } as TextFieldDataState)
            .value.trim()

        // Validate email
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _dialog.value = ErrorDialogData(
                exception = ErrorType.MessageError(
                    "Please enter a valid email address to reset your password."
                )
            )
            return@launch
        }

        try {
            // Show progress
            trackProgress { inProgress ->
                _state.update { st ->
                    if (st is SignInState.DefaultState) st.copy(isProgress = inProgress) else st
                }
            }

            // Call repository to request password reset
            accountRepository.forgotPassword(email)

            // Update state to forgot password view
            _state.update { st ->
                if (st is SignInState.DefaultState) st.copy(
                    isProgress = false,
                    isForgotPasswordView = true,
                    forgotPasswordEmail = email
                ) else st
            }

            // Emit effect for UI layer
            _effects.emit(SignInEffect.ShowForgotPassword)
        } catch (e: Exception) {
            // Show error dialog
            _dialog.value = ErrorDialogData(exception = e.toErrorType())
        }
    }

    /**
     * Validates the email field and, if valid, calls the repository to request a one-time code.
     * Sets Default.isOTPView = true.
     * Emits [SignInEffect.ShowOtp] on success.
     * On invalid email or error, shows an error dialog.
     */
    private fun handleOneTimeCodeClicked(): Job = viewModelScope.launch {
        val s = _state.value as? SignInState.DefaultState ?: return@launch

        val email = (s.fields.first { it.fieldType == FieldType.TextType.Email } as TextFieldDataState)
            .value.trim()

        // Validate email
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _dialog.value = ErrorDialogData(
                exception = ErrorType.MessageError("Please enter a valid email to receive a one-time code.")
            )
            return@launch
        }

        try {
            // Show progress
            trackProgress { inProgress ->
                _state.update { st ->
                    if (st is SignInState.DefaultState) st.copy(isProgress = inProgress) else st
                }
            }

            // Call repository to request OTP
            accountRepository.getOneTimeCode(email)

            // Update state to OTP view
            _state.update { st ->
                if (st is SignInState.DefaultState) st.copy(
                    isProgress = false,
                    isOTPView = true
                ) else st
            }

            // Emit effect for UI layer
            _effects.emit(SignInEffect.ShowOtp)
        } catch (e: Exception) {
            // Show error dialog
            _dialog.value = ErrorDialogData(exception = e.toErrorType())
        }
    }

    // endregion

    // =========================================================================
    //region: SIGN-UP / SIGN-IN
    // =========================================================================
    /**
     * Emits a [SignInEffect.NavigateToSignUp] effect, signaling the UI layer to navigate
     * to the sign-up screen.
     */
    private fun handleSignUpClicked(): Job  = viewModelScope.launch {
        _effects.emit(SignInEffect.NavigateToSignUp)
    }

    /**
     * Processes the login button click.
     * Validates all form fields; if any are invalid, no action is taken.
     * Constructs an SignInRequest from current fields.
     * If Captcha is currently shown, stages the request and opens the Captcha state.
     * Otherwise, performs the sign-in request immediately.
     */
    private fun onLoginClicked(): Job = viewModelScope.launch {
        val s = _state.value as? SignInState.DefaultState ?: return@launch
        // Any invalid field aborts silently; no dialog is shown here.
        if (s.fields.any { !it.isValid() }) return@launch
        val signInRequest = s.toSignInRequest(captchaToken = null)
        // The token is attached later in onCaptchaTokenReceived, and doSignIn refuses the staged
        // request until then.
        if (s.showCaptcha) {
            _state.value = SignInState.RecaptchaState(
                pendingRequest = signInRequest,
                showProgress = false,
                previousDefault = s
            )
            return@launch
        }
        _state.value = s.copy(isProgress = true)
        doSignIn(signInRequest)
    }

    /**
     * Performs the network sign-in operation with the given request.
     * Handles:
     * - When Captcha is required but missing → warns/no-ops.
     * - Failure from repository → shows error dialog.
     * - Failure from biometric login → exits biometric mode and forces password prompt.
     * - Success → optional credential persistence + success event + analytics.
     */
    private suspend fun doSignIn(request: SignInRequest) {
        val current = _state.value
        // Sign-in from the Captcha state is ignored when no token is present
        if (current is SignInState.RecaptchaState &&
            (request.captchaToken.isNullOrBlank())
        ) {
            Logger.warn("Attempted sign-in without captcha while Recaptcha is required. Ignoring call.")
            return
        }

        // The when is an expression, so it must be exhaustive. SignInState therefore has exactly
        // these three subtypes. This is the form state restored on any failure, so typed values
        // survive.
        val defaultState = when (current) {
            is SignInState.DefaultState -> current
            is SignInState.RecaptchaState -> current.previousDefault
            is SignInState.SigningInState -> current.previousDefault
        }

        // SigningInState carries previousDefault so that failure paths and a cleared captcha can
        // restore the form.
        _state.value = SignInState.SigningInState(
            isRememberMeCheckboxVisible = defaultState.isRememberMeCheckboxVisible,
            biometricFailureCount = defaultState.biometricFailureCount,
            request = request,
            previousDefault = defaultState
        )

        try {
            val response = accountRepository.signIn(request)

            // success == false is a rejected sign-in. Thrown errors go to the catch block and
            // always show their own dialog.
            if (!response.success) {
                if (!isBiometricLogin) {
                    _dialog.value =
                        ErrorDialogData(exception = ErrorType.MessageError(response.errors[0] ?: "Sign-in failed. Please try again."))

                    _state.value = defaultState.copy(
                        isProgress = false,
                        isInitializing = false,
                        showCaptcha = defaultState.showCaptcha // keep Captcha prompt as it was
                    )
                } else {
                    isBiometricLogin = false

                    //reset state to default state
                    _state.value = defaultState.copy(
                        isProgress = false,
                        isInitializing = false,
                        showCaptcha = defaultState.showCaptcha // keep Captcha prompt as it was
                    )

                    _dialog.value = ErrorDialogData(
                        exception = ErrorType.MessageError("Biometric sign-in failed. Please sign in with your password."))
                }
                return
            }

            // Analytics
            accountAnalytics.trackSignInSuccess()
            accountAnalytics.setCustomerId(response.customerId)

            // Exactly one of SaveCredentials or SignInSuccess is emitted. Credentials are offered
            // for saving only when remember-me is set and the request's password equals the form's
            // password. An OTP request has rememberMe false, so it always gets SignInSuccess.
            if (request.rememberMe && request.password == defaultState.password) {
                _effects.emit(
                    SignInEffect.SaveCredentials(
                        username = request.email,
                        password = request.password
                    )
                )
            } else {
                _effects.emit(SignInEffect.SignInSuccess)
            }
        } catch (error: Throwable) {
            isBiometricLogin = false
            _dialog.value = ErrorDialogData(exception = error.toErrorType())

            // During the call the state is SigningInState, so this normally takes
            // defaultState.showCaptcha. The other branches apply only if the state was replaced
            // meanwhile.
            val currentShowCaptcha = when (val s = _state.value) {
                is SignInState.RecaptchaState -> true
                is SignInState.DefaultState -> s.showCaptcha
                else -> defaultState.showCaptcha
            }

            _state.value = defaultState.copy(isProgress = false, isInitializing = false, showCaptcha = currentShowCaptcha)
        }
    }

    //endregion

    // =========================================================================
    //region: FIELD VALIDATION HELPERS
    // =========================================================================
    private fun updateTextField(value: String, field: TextFieldDataState) {
        _state.update { state ->
            if (state is SignInState.DefaultState) {
                state.copy(fields = FieldUpdater.updateField(state.fields, field, field.withValue(value)))
            } else state
        }
    }

    private fun handleCheckBoxChanged(value: Boolean, field: CheckBoxFieldDataState) {
        _state.update { state ->
            if (state is SignInState.DefaultState) {
                state.copy(fields = FieldUpdater.updateField(state.fields, field, field.withValue(value)))
            } else state
        }
    }

    private fun handleValidateTextField(field: TextFieldDataState) {
        _state.update { state ->
            if (state is SignInState.DefaultState) {
                state.copy(
                    fields = FieldUpdater.updateField(
                        state.fields,
                        field,
                        field.validate()
                    )
                )
            } else state
        }
    }

    // endregion

    // =========================================================================
    //region: EVENTS
    // =========================================================================
    /**
     * Central event dispatcher for sign-in screen states.
     * Performs basic progress/initialization gating.
     */
    fun onEvent(event: LoginAction) {
        // While a DefaultState is in progress, every event is dropped. While it is initializing,
        // only Back and DismissDialog pass. In RecaptchaState and SigningInState, every event
        // passes.
        when (val s = _state.value) {
            is SignInState.DefaultState -> { if (s.isProgress) return
                if (s.isInitializing && event !is LoginAction.Back && event !is LoginAction.DismissDialog) return }
            else -> {}
        }

        when (event) {
            LoginAction.Next -> {
                handleSignUpClicked()

                accountAnalytics.trackPageView()
                accountAnalytics.trackSignUpClicked()
            }

            is LoginAction.Submit -> viewModelScope.launch { _effects.emit(SignInEffect.NavigateTo("/checkout/account/create")) } //routeCreate
            is LoginAction.Close -> viewModelScope.launch { _effects.emit(SignInEffect.NavigateTo("/checkout/account/create/guest")) } //routeGuest
            is LoginAction.Retry -> viewModelScope.launch { _effects.emit(SignInEffect.CallPhone("1-800-555-0100")) } //callPhone

            is LoginAction.InitializeScreen -> initializeScreen()
            is LoginAction.TextFieldValueChanged -> updateTextField(event.value, event.field)
            is LoginAction.StartValidateTextField -> handleValidateTextField(event.field)
            is LoginAction.FieldValidated -> handleCheckBoxChanged(
                event.isValid,
                event.field
            )
            is LoginAction.Login -> onLoginClicked()
            LoginAction.Cancel -> {
                accountAnalytics.trackOneTimeCodeClicked()

                handleOneTimeCodeClicked()
            }
            is LoginAction.SubmitOtp -> onOtpSubmit(event.code)
            is LoginAction.ResendOtp -> resendOtp()

            is LoginAction.CaptchaTokenReceived -> {
                onCaptchaTokenReceived(event.token)
            }
            is LoginAction.CaptchaUserActionRequired -> {
                //Stop Progress
                val state = _state.value
                if (state is SignInState.RecaptchaState) {
                    // The state is checked again inside update, because it may change between the
                    // read above and the update.
                    _state.update { currentState ->
                        if (currentState is SignInState.RecaptchaState) {
                            currentState.copy(
                                showProgress = false
                            )
                        } else {
                            currentState
                        }
                    }
                }
            }
            LoginAction.CaptchaCleared -> onCaptchaCleared()

            is LoginAction.BiometricLoginSuccess -> {
                handleBiometricLoginSuccess(event.credentials)
            }

            LoginAction.BiometricLoginFailed -> handleBiometricLoginFailed()
            LoginAction.Refresh -> {
                accountAnalytics.trackForgotPasswordClicked()

                handleForgotPasswordClicked()
            }

            is LoginAction.DismissDialog -> _dialog.value = null
            is LoginAction.Back -> handleBackEvent()
        }
    }

    /**
     * Handles the back action from the UI.
     * Allowed even while initializing (unlike most events), so cancels initialization first.
     * - If Captcha is shown → backs out to Default with Captcha still shown.
     * - If Signing → ignored (no back behavior during sign-in).
     * - If Default → when in forgot-password/OTP views, return to main; otherwise navigate back.
     */
    private fun handleBackEvent(): Job = viewModelScope.launch {
        // back is allowed even while initializing, so cancel init first
        initJob?.cancel()

        val current = _state.value
        when (current) {
            // Back from Recaptcha - restore to DefaultState with credentials preserved
            is SignInState.RecaptchaState -> {
                // Backing out of captcha keeps showCaptcha true, so the next submit is staged for
                // captcha again.
                _state.value = current.previousDefault.copy(showCaptcha = true)
            }
            is SignInState.SigningInState -> {
                // Don't allow back during sign-in
                return@launch
            }
            is SignInState.DefaultState -> {
                // Sub-views close back to the main form. NavigateBack is emitted only from the
                // main form.
                if (current.isForgotPasswordView || current.isOTPView) {
                    // Return to main login view
                    _state.update { s ->
                        if (s is SignInState.DefaultState) {
                            s.copy(isForgotPasswordView = false, isOTPView = false)
                        } else s
                    }
                } else {
                    _effects.emit(SignInEffect.NavigateBack)
                }
            }
        }
    }
    // endregion
}
