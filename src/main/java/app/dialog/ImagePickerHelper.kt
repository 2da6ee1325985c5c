package app.dialog

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.context.AppContextHolder
import com.zennetor.android.R
import logging.Logger
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * Image source picker for Fragments:
 * - Presents options (Take Photo, Choose from Gallery, Cancel)
 * - Requests only the permissions needed for the chosen action
 * - Returns Uri from camera via [photoUri]
 *
 * @param fragment Host fragment (used for permissions and activity results)
 * @param onFallback optional callback fired on cancel, when the photo file can't be created,
 * and before the error dialog is shown
 */
class ImagePickerHelper(
    private val fragment: Fragment,
    private val onFallback: (() -> Unit)?
) {

    // Uri the camera writes the captured photo to
    var photoUri: Uri? = null
        /**
         * Assigned only in launchCamera, before the camera starts. Read it when the request-102
         * result arrives. A failed file creation leaves the previous value in place.
         */
        private set

    // Permission to read images depends on API level
    private val mediaPermission: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Show chooser dialog with 3 options and handle selection.
     */
    fun showSourceDialog() {
        AlertDialog.Builder(fragment.requireContext()).apply {
            // The index `which` follows the order of ImageSourceOptions.options: 0 camera, 1
            // gallery, 2 cancel. Reordering that list changes what each row does.
            setItems(ImageSourceOptions.getOptions()) { dialog, which -> onSourceChosen(dialog, which) }
        }.show()
    }

    /** Route user choice to the handling function. */
    private fun onSourceChosen(dialog: DialogInterface, which: Int) {
        when (which) {
            // When permissions are missing, this only sends the request and returns false. The
            // launch has to be started again from the permission result (request codes 103 and
            // 100). Indices other than 0–2 are ignored.
            0 -> if (requestCameraPermissions()) launchCamera()
            1 -> if (requestMediaPermission()) launchGallery()
            2 -> handleCancel(dialog)
        }
    }

    private fun handleCancel(dialog: DialogInterface) {
        onFallback?.invoke()
        dialog.dismiss()
    }

    // ----------------------------------------------------------------------------
    // Launchers
    // ----------------------------------------------------------------------------

    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Try to create a file for the photo. If it fails, notify and bail.
        val imageFile: File? = try {
            createImageFile()
        } catch (ex: IOException) {
            Logger.e("Error creating file $ex")
            null
        }

        if (imageFile != null) {
            val appCtx = fragment.requireContext()
            // The authority must match a FileProvider declared in the manifest, and the file must
            // be under one of its configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException.
            photoUri = FileProvider.getUriForFile(
                appCtx,
                "com.zennetor.android.library.provider",
                imageFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // The camera result comes back with code 102 and gallery with 101. Both stay distinct
            // from the permission codes 100 and 103.
            fragment.startActivityForResult(takePictureIntent, 102)
        } else {
            onFallback?.invoke()
        }
    }

    fun launchGallery() {
        val pickPhoto = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        fragment.startActivityForResult(pickPhoto, 101)
    }

    // ----------------------------------------------------------------------------
    // Permissions
    // ----------------------------------------------------------------------------

    private fun requestCameraPermissions(): Boolean {
        val perms = buildList {
            add(Manifest.permission.CAMERA)
            add(mediaPermission)
            // WRITE_EXTERNAL_STORAGE is requested only on API 28 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        return requestPermissionsIfNeeded(perms, PERMISSIONS_REQUEST)
    }

    private fun requestMediaPermission(): Boolean {
        return requestPermissionsIfNeeded(listOf(mediaPermission), MEDIA_REQUEST)
    }

    private fun requestPermissionsIfNeeded(
        permissions: List<String>,
        requestCode: Int
    ): Boolean {
        // Only ungranted permissions are requested. The method returns true only when every
        // permission in the list is already granted.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        return if (missing.isNotEmpty()) {
            fragment.requestPermissions(missing.toTypedArray(), requestCode)
            false
        } else true
    }

    // ----------------------------------------------------------------------------
    // File helpers
    // ----------------------------------------------------------------------------

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name becomes "JPEG_<millis>_<random>.jpg". createTempFile adds the random part, so
        // two calls in the same millisecond still get different files.
        val timeStamp = Calendar.getInstance().timeInMillis
        // When external storage is unavailable this is null, and createTempFile then uses the
        // system default temp directory.
        val storageDir: File? = AppContextHolder.getAppContext()
            .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // An IOException here propagates to launchCamera, which logs it and calls onFallback.
        return File.createTempFile(
            "JPEG_" + timeStamp + "_",
            ".jpg",
            storageDir
        )
    }

    // ----------------------------------------------------------------------------
    // Settings / error handling
    // ----------------------------------------------------------------------------

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A detached fragment has a null context, and then no settings screen is opened.
            data = Uri.fromParts("package", fragment.context?.packageName, null)
        }
        fragment.context?.startActivity(intent)
    }

    /**
     * Show an error dialog with actions to open settings or cancel.
     */
    fun showErrorDialog(title: String, message: String) {
        // The fallback runs as soon as the dialog is shown, not when a button is pressed.
        onFallback?.invoke()
        AlertDialog.Builder(fragment.requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(fragment.getString(R.string.settings)) { d, w -> onSettingsClicked(d, w) }
            setNegativeButton(fragment.getString(R.string.cancel)) { d, w -> onCancelClicked(d, w) }
        }.show()
    }

    private fun onSettingsClicked(dialog: DialogInterface, which: Int) {
        openAppSettings()
    }

    /**
     * AlertDialog buttons dismiss the dialog themselves, so Cancel needs no extra action.
     */
    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        // no-op
    }

    companion object {
        /**
         * Permission request codes: 100 is used for the gallery-only request, 103 for the camera
         * set.
         */
        private const val MEDIA_REQUEST = 100
        private const val PERMISSIONS_REQUEST = 103
    }
}
