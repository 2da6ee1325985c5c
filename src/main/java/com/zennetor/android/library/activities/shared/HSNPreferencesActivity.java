/*
 * Provides a settings screen for test and debug options. Access is granted at once when the launch
 * intent carries a matching code, the build is not production, or the debug flag is on; otherwise
 * a masked password dialog decides. Once access is granted, the preference XML is loaded and each
 * preference is wired to a global store: the server list writes the URL, environment detail and
 * environment through an ApiSettingsCallback, and the test id and date/time write to TestSettings.
 * Any shared preference change raises a flag that makes onPause restart the app settings load. The
 * activity then finishes itself, so each launch builds the screen anew.
 */
package com.zennetor.android.library.activities.shared;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zennetor.android.library.enumerator.Environment;
import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.models.bo.CustomerBO;
import com.zennetor.android.library.models.settings.enviroment.Server;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import callbacks.CustomerCallback;
import callbacks.ResumeCallback;
import config.DebugFlags;
import config.EnvironmentStore;
import config.SiteConfig;
import config.TestSettings;
import app.device.DeviceFlags;
import app.customer.CustomerService;
import dialogs.MessageDialog;
import app.util.WebViewHelper;
import app.tracking2.NullChecks;
import app.tracking2.UrlParams;
import intents.SpecialProductIntentBuilder;
import app.link.LinkHelper;
import logging.Logger;
import progress.ProgressDialog;
import resources.LayoutIds;
import resources.PreferenceIds;
import resources.StringIds;
import resources.ViewIds;
import app.settings.AppSettingsManager;
import app.util.StringUtils;

public class HSNPreferencesActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, ResumeCallback
{
	/**
	 * Bound in setupServerPreference; its entry values are the server indexes that applyServerItem
	 * resolves.
	 */
	private ListPreference serverPreference = null;
	private EditText passwordInput = null;
	/**
	 * Set once setupPreferences runs, so onResume and onPause only touch the preference screen
	 * after it has been loaded.
	 */
	private boolean preferencesLoaded = false;
	/**
	 * Raised by onSharedPreferenceChanged and read in onPause to decide whether settings must be
	 * reloaded.
	 */
	private boolean settingsChanged = false;
	/**
	 * True between onResume and onPause; reported through isActivityResumed.
	 */
	private boolean resumed = false;
	private PreferenceManager preferenceManager;
	/**
	 * Source of the server list: its entries, indexes and items share positions, so one index
	 * selects all three.
	 */
	private Server server = null;
	/**
	 * Created in setupPreferences and shown by updateServerSummary only when no Server is
	 * available.
	 */
	ProgressDialog alertDialog = null;
	/**
	 * Set by the exit preference just before finish, and checked first in onPause.
	 */
	private boolean exitRequested = false;

	/**
	 * setChecked stores the value in shared preferences; the listener is registered just before
	 * this call, so a change from unchecked marks settingsChanged.
	 */
	private void checkCheckbox()
	{
		CheckBoxPreference checkbox = (CheckBoxPreference) preferenceManager
				.findPreference(this.getString(StringIds.checkboxPreferenceKey));
		checkbox.setChecked(true);
	}

	/**
	 * Enables the server list that setupServerPreference disabled, and labels it with the entry
	 * for the URL currently in use.
	 */
	private void updateServerSummary()
	{
		if (this.server != null)
		{
			this.serverPreference.setEnabled(true);
			// For example, with a current URL "abc" and entries ["one abc", "two"], the summary
			// becomes "one abc"; if nothing matches, the summary is empty.
			this.serverPreference.setSummary(this.findMatchingEntry(
					SiteConfig.getUrl(), this.server.getEntries()));
		}
		else
		{
			alertDialog.setTitle("Ops! Not able to look ALL 4 Server Settings (Native Server, Browse Server, CoreMetrics, Image Server)");
			alertDialog.show();
		}
	}

	/**
	 * Order matters: preferenceManager must be assigned before any setup method, since each looks
	 * its preference up through it, and the change listener is registered before checkCheckbox so
	 * a forced check counts as a change.
	 */
	private void setupPreferences()
	{
		alertDialog = ProgressDialog.getInstance(this);
		alertDialog.setCancelable(true);
		
		this.preferencesLoaded = true;
		this.addPreferencesFromResource(PreferenceIds.settings);
		this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		this.preferenceManager = this.getPreferenceManager();
		setupDisplayPreference();
		checkCheckbox();
		setupVersionPreference();
		setupNoopPreference();
		setupCustomerIdPreference();
		this.setupExitPreference();
		this.setupClearCachePreference();
		this.setupDateTimePreference();
		this.setupTestIdPreference();
		this.setupUrlPreference();
		this.setupServerPreference();
	}

	/**
	 * Because && binds tighter than ||, the test reads as (extra is non-empty and equals the code,
	 * ignoring case) or not production or debug enabled.
	 */
	private void checkAccessAndSetup()
	{
		String passcode = this.getIntent().getStringExtra("SETTINGS_INTENT_VALUE");

		if(!StringUtils.isNullOrEmpty(passcode) && "SETTINGS_PASSCODE_PLACEHOLDER".equalsIgnoreCase(passcode) ||
				!StringUtils.isProduction() || DebugFlags.isDebugEnabled())
		{
			this.setupPreferences();
		}
		else
		{
			// Masked input; on confirm the text is compared case-insensitively, and both a
			// mismatch and cancel close the screen without loading preferences.
			passwordInput = new EditText(this);
			passwordInput.setTransformationMethod(new PasswordTransformationMethod());

			AlertDialog.Builder builder = new MessageDialog(false, true, this, "", "",
					null, null, new MessageDialog.DialogListener()
			{
				@Override
				public void onCancel() 
				{
					HSNPreferencesActivity.this.finish();
				}

				@Override
				public void onConfirm()
				{
					if("SETTINGS_PASSCODE_PLACEHOLDER".equalsIgnoreCase(passwordInput.getText().toString()))
					{
						setupPreferences();
					}
					else
					{
						HSNPreferencesActivity.this.finish();
					}
				}
			});

			builder.setView(passwordInput);
			builder.show();
		}
	}

	/**
	 * Receives the fields of the chosen server item, in the order applyServerItem calls them.
	 */
	private interface ApiSettingsCallback
	{
		void onUrlSelected(final String url);
		void onEnvironmentDetailSelected(final String environmentDetail);
		void onEnvironmentSelected(final Environment environment);
	}

	/**
	 * A fresh callback is built for each server selection; it writes to the global config stores.
	 */
	private ApiSettingsCallback createApiCallback()
	{
		return new ApiSettingsCallback()
		{
			@Override
			public void onUrlSelected(String url)
			{
				SiteConfig.setUrl(url);
				Logger.info("HSNPreferencesActivity", String.format("getHSNAPIOnUpdateUnv, set HSN Api Url: %s", url));
			}

			@Override
			public void onEnvironmentDetailSelected(String environmentDetail)
			{
				EnvironmentStore.setEnvironmentDetail(environmentDetail);
				Logger.info("HSNPreferencesActivity", String.format("getHSNAPIOnUpdateUnv, set HSN Api Env Detail: %s", environmentDetail));
			}

			@Override
			public void onEnvironmentSelected(Environment environment)
			{
				EnvironmentStore.setEnvironment(environment);
				Logger.info("HSNPreferencesActivity", String.format("getHSNAPIOnUpdateUnv, set HSN Api Env: %s", environment.toString()));
				// The crash-logging title depends on the environment, so it is rebuilt once the
				// environment changes.
				HSNPreferencesActivity.this.setupVersionPreference();
			}
		};
	}

	// Returns the first entry that contains getUrl, else an empty string
	private CharSequence findMatchingEntry(String getUrl, CharSequence[] currentEntries)
	{
		// Uses a substring test, so the first entry in list order that contains the URL wins, even
		// if a later entry is a closer match.
		for (CharSequence entry : currentEntries)
		{
			if (entry.toString().contains(getUrl))
			{
				return entry;
			}
		}
		return "";
	}

	private void setupTestIdPreference() 
	{
		// The summary shows the stored test id, and the list is preselected when an id exists.
		final ListPreference testIdPreference = (ListPreference) preferenceManager.
				findPreference(this.getString(StringIds.testIdPreferenceKey));

		String testId = TestSettings.getTestId();

		if(StringUtils.isNullOrEmpty(testId))
		{
			testIdPreference.setSummary("Not Set");
		}
		else
		{
			testIdPreference.setSummary("Test Id: " + testId);
			testIdPreference.setValue(testId);
		}

		testIdPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) 
			{
				if(StringUtils.isNullOrEmpty(newValue.toString()))
				{
					testIdPreference.setSummary("Not Set");
				}
				else
				{
					testIdPreference.setSummary("Test Id: " + newValue.toString());
				}

				// SAVE THE TEST ID
				TestSettings.setTestId(newValue.toString());
				return true;
			}
		});
	}

	private void setupClearCachePreference()
	{
		final ListPreference clearPreference = (ListPreference) this.preferenceManager.findPreference(this.getString(StringIds.clearCachePreferenceKey));
		// Empty entries and values; the preference serves only as a clickable row.
		clearPreference.setEntries(new String[0]);
		clearPreference.setEntryValues(new String[0]);
		clearPreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// WebView cache is per application, so clearing it through a throwaway instance
				// with true (disk files included) clears it for every WebView in the app.
				WebView w = new WebView(HSNPreferencesActivity.this);
				w.clearCache(true);
				HSNPreferencesActivity.this.finish();
				return true;
			}
		});
	}

	private void setupCustomerIdPreference()
	{
		final ListPreference customerIdPreference = (ListPreference) this.preferenceManager.findPreference(this.getString(StringIds.customerIdPreferenceKey));
		// Starts with one placeholder entry; the real id shows in the summary only after a
		// successful fetch.
		customerIdPreference.setEnabled(false);
		customerIdPreference.setSummary("Click to Fetch");
		customerIdPreference.setEntries(new String[] {"Copying to Clipboard"});
		customerIdPreference.setEntryValues(new String[] {"0"});
		customerIdPreference.setEnabled(true);
		customerIdPreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(final Preference preference)
			{
				// The load is asynchronous. Success copies the id to the clipboard and shows it as
				// the summary; a null customer or an error replaces the title with a retry
				// message.
				CustomerService.getInstance().loadCustomer(new CustomerCallback()
				{
					@Override
					public void onError(Exception error)
					{
						customerIdPreference.setTitle("Unable to retrieve. Please close and try again.");
						Toast.makeText(HSNPreferencesActivity.this, "Unable to retrieve. Please close and try again.", Toast.LENGTH_LONG).show();
						Logger.warn("HSNPreferencesActivity", "Customer Load call had an error");
					}

					@Override
					public void onSuccess(CustomerBO customerBO)
					{
						if (NullChecks.isNotNull(customerBO))
						{
							String customerId = customerBO.customerId;
							ClipboardManager clipboard = (ClipboardManager) HSNPreferencesActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setPrimaryClip(ClipData.newPlainText("CustomerId", customerId));
							Toast.makeText(HSNPreferencesActivity.this, "Customer Id copied to clipboard.", Toast.LENGTH_LONG).show();
							customerIdPreference.setSummary(customerBO.customerId);
						}
						else
						{
							customerIdPreference.setTitle("Unable to retrieve. Please close and try again.");
							Toast.makeText(HSNPreferencesActivity.this, "Unable to retrieve. Please close and try again.", Toast.LENGTH_LONG).show();
							Logger.warn("HSNPreferencesActivity", "Customer Load call had an error");
						}
					}
				});
				return true;
			}
		});
	}

	private void setupServerPreference()
	{
		String hsnServerKey = this.getString(StringIds.serverPreferenceKey);
		this.serverPreference = (ListPreference) this.preferenceManager.findPreference(hsnServerKey);
		// The listener reads this.server when a click happens, so it sees the Server assigned
		// below.
		this.serverPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				// newValue is one of the strings from server.getIndexes(), set as entry values in
				// populateServerEntries, so it parses to a position.
				int serverIndex = Integer.valueOf((String) newValue);
				applyServerItem(serverIndex, HSNPreferencesActivity.this.serverPreference,
						HSNPreferencesActivity.this.server, HSNPreferencesActivity.this.createApiCallback());
				// Returns false so the ListPreference does not store the value itself;
				// applyServerItem has already set it through setValueIndex.
				return false;
			}
		});
		// Stays disabled until updateServerSummary enables it.
		this.serverPreference.setEnabled(false);
		this.server = new Server();
		this.populateServerEntries(this.serverPreference, this.server);
		this.updateServerSummary();
	}

	private void setupExitPreference()
	{
		final ListPreference exitPreference = (ListPreference) this.preferenceManager.findPreference(this.getString(StringIds.exitPreferenceKey));
		exitPreference.setEntries(new String[0]);
		exitPreference.setEntryValues(new String[0]);
		exitPreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// Set before finish so that onPause, which runs as the activity finishes, can see
				// it.
				HSNPreferencesActivity.this.exitRequested = true;
				HSNPreferencesActivity.this.finish();
				return false;
			}
		});
	}

	private void setupUrlPreference()
	{
		EditTextPreference urlText= (EditTextPreference) this.preferenceManager.findPreference(this.getString(StringIds.urlPreferenceKey));
		// Each setup resets the text to the scheme prefix, so the field never keeps the last typed
		// URL.
		urlText.setText("https://");

		urlText.setOnPreferenceChangeListener(new OnPreferenceChangeListener()
		{

			@Override
			public boolean onPreferenceChange(Preference arg0, Object url)
			{
				Intent intent = new Intent();
				String siteUrls = (String) url;
				// The preview parameter is added first, then the A/B test parameter, and the
				// result opens in the in-app web view.
				siteUrls = UrlParams.appendPreviewParam(siteUrls);
				siteUrls = UrlParams.appendAbTestParam(siteUrls);
				new SpecialProductIntentBuilder(intent).setUrl(siteUrls);
				LinkHelper.openLink(HSNPreferencesActivity.this, LinkType.WebViewLink, false, intent);
				return true;
			}

		});
	}

	private void setupDateTimePreference()
	{
		final Preference dateTimePreference = this.preferenceManager.findPreference(this.getString(StringIds.dateTimePreferenceKey));
		// Stored in "MM/dd/yyyy HH:mm" form; an empty value means no override.
		String testDate = TestSettings.getDateTime();

		if(StringUtils.isNullOrEmpty(testDate))
		{
			dateTimePreference.setSummary("Not Set");
		}
		else
		{
			dateTimePreference.setSummary("Date/Time: " + testDate);
		}

		dateTimePreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{ 
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				final View dialogView = View.inflate(HSNPreferencesActivity.this, LayoutIds.dateTimeDialog , null);
				final AlertDialog dialog = new AlertDialog.Builder(HSNPreferencesActivity.this).create();

				// SOMETHING IS ALREADY SET
				if(!StringUtils.isNullOrEmpty(TestSettings.getDateTime()))
				{
					String testDate = TestSettings.getDateTime();

					if(!StringUtils.isNullOrEmpty(testDate))
					{
						// If parsing fails, the calendar keeps the current time, so the pickers
						// open at now rather than at the stored value.
						Calendar calendar = Calendar.getInstance();

						try
						{
							calendar.setTime(new SimpleDateFormat("MM/dd/yyyy HH:mm").parse(testDate));
						}
						catch(Exception e)
						{
							Logger.error("HSNPreferencesActivity", e);
						}

						if(calendar != null)
						{
							((DatePicker) dialogView.findViewById(ViewIds.datePicker)).updateDate(calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));

							TimePicker time = (TimePicker) dialogView.findViewById(ViewIds.timePicker);
							time.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
							time.setCurrentMinute(calendar.get(Calendar.MINUTE));
						}
					}
				}

				dialogView.findViewById(ViewIds.setButton).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						DatePicker dpResult = (DatePicker) dialogView.findViewById(ViewIds.datePicker);
						TimePicker tpResult = (TimePicker) dialogView.findViewById(ViewIds.timePicker);

						// DatePicker months are zero-based like Calendar's, so no shift is needed;
						// the MM pattern then prints them one-based.
						Calendar calendar = new GregorianCalendar(dpResult.getYear(), dpResult.getMonth(), dpResult.
								getDayOfMonth(), tpResult.getCurrentHour(), tpResult.getCurrentMinute());

						String strDate = (new SimpleDateFormat
								("MM/dd/yyyy HH:mm")).format(calendar.getTime());

						// SAVE THE TEST DATE
						TestSettings.setDateTime(strDate);
						dateTimePreference.setSummary(strDate);
						dialog.dismiss();
					}
				});

				dialogView.findViewById(ViewIds.clearButton).setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// CLEAR
						TestSettings.setDateTime("");
						dateTimePreference.setSummary("Not Set");
						dialog.dismiss();
					}
				});

				dialog.setView(dialogView);
				dialog.show();
				return true;
			}
		});
	}
	
	private void setupNoopPreference()
	{
		final ListPreference noopPreference = (ListPreference) this.preferenceManager.findPreference(this.getString(StringIds.noopPreferenceKey));
		// Empty entries, and a click handler that returns false, leave this row inert.
		noopPreference.setEntries(new String[0]);
		noopPreference.setEntryValues(new String[0]);
		noopPreference.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				return false;
			}
		});
	}

	/**
	 * Rebuilt at setup and after each environment change. The title shows the installed
	 * versionCode, and the crash-logging row shows the version name with a label that depends on
	 * the environment.
	 */
	private void setupVersionPreference()
	{
		Environment environment = EnvironmentStore.getEnvironment();
		final ListPreference logCrashPreference = (ListPreference) this.preferenceManager.findPreference(this.getString(StringIds.crashLoggingPreferenceKey));
		final ListPreference versionPreference = (ListPreference) this.preferenceManager.findPreference(this.getString(StringIds.versionPreferenceKey));
		versionPreference.setEnabled(false);

		try
		{
			versionPreference.setTitle(String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode));
		}
		catch (Exception e)
		{
			Logger.error("HSNPreferencesActivity", e);
		}
		
		logCrashPreference.setEnabled(false);
		
		// Development shows a fixed label; other environments show their own name.
		if(environment == Environment.Development)
		{
			String logCrashString = String.format("%s (Crash Logging: %s)", Logger.getVersionName(), "MQA2");
			logCrashPreference.setTitle(logCrashString);
		}
		else
		{
			String logCrashString = String.format("%s (Crash Logging: %s)", Logger.getVersionName(), environment.toString());
			logCrashPreference.setTitle(logCrashString);
		}
	}
	private void setupDisplayPreference() {
		final ListPreference displayPreference = (ListPreference) this.preferenceManager.findPreference(this.getString(StringIds.displayPreferenceKey));
		final int densityDpi = WebViewHelper.getDensityDpi(this);
		CharSequence entry[] = {
				String.valueOf(getResources().getDisplayMetrics().density),
				String.valueOf(densityDpi),
				String.valueOf(getResources().getDisplayMetrics().scaledDensity),
				String.valueOf(getResources().getDisplayMetrics().widthPixels),
				String.valueOf(getResources().getDisplayMetrics().heightPixels),
				String.valueOf(getResources().getDisplayMetrics().xdpi),
				String.valueOf(getResources().getDisplayMetrics().ydpi)
		};
		CharSequence entryValues[] = {
				"Density: " + String.valueOf(getResources().getDisplayMetrics().density),
				"Density Dpi: " + String.valueOf(densityDpi),
				"Scaled Density: " + String.valueOf(getResources().getDisplayMetrics().scaledDensity),
				"Width Pixels: " + String.valueOf(getResources().getDisplayMetrics().widthPixels),
				"Height Pixels: " + String.valueOf(getResources().getDisplayMetrics().heightPixels),
				"X Dpi: " + String.valueOf(getResources().getDisplayMetrics().xdpi),
				"Y Dpi: " + String.valueOf(getResources().getDisplayMetrics().ydpi)
		};
		// The arrays are crossed on purpose: the labelled strings are the displayed entries and
		// the bare numbers are the stored values, so the list reads like "Width Pixels: 1080".
		displayPreference.setEntryValues(entry);
		displayPreference.setEntries(entryValues);
	}

	/**
	 * One index selects the entry text, the value and the item. The callbacks run URL first, then
	 * detail, then environment, and the last one refreshes the version rows.
	 */
	private void applyServerItem(int index, ListPreference hsnServerField, Server hsnServer,
								 ApiSettingsCallback callback)
	{
		hsnServerField.setValueIndex(index);
		hsnServerField.setSummary(hsnServer.getEntries()[index]);
		callback.onUrlSelected(hsnServer.getItems().get(index).getUrl());
		callback.onEnvironmentDetailSelected(hsnServer.getItems().get(index).getTitle());
		callback.onEnvironmentSelected(hsnServer.getItems().get(index).getEnvironment());
	}

	private void populateServerEntries(ListPreference serverPreference, Server server)
	{
		// Labels are displayed and the indexes become the values, so the change listener receives
		// the position as a string.
		serverPreference.setEntries(server.getEntries());
		serverPreference.setEntryValues(server.getIndexes());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set here, before onResume calls checkAccessAndSetup, which reads this flag.
		DebugFlags.setDebugEnabled(true);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (this.exitRequested)
		{
			// Exit was requested: throws a NullPointerException
			throw null;
		}

		this.resumed = false;

		// Removes this activity as a listener; onResume adds it again.
		if (this.preferencesLoaded)
		{
			this.getPreferenceScreen().getSharedPreferences()
					.unregisterOnSharedPreferenceChangeListener(this);
		}

		if (this.settingsChanged)
		{
			// Reloads app settings only when some preference actually changed on this screen.
			AppSettingsManager.restartLoad();
		}

		// The screen closes when it leaves the foreground, so the next visit runs access and setup
		// again.
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.resumed = true;
		
		// When offline, the no-connection screen opens and setup is skipped on this pass.
		if(!DeviceFlags.hasConnection())
		{
			this.startActivity(new Intent(this, NoConnectionAct.class));
		}
		else
		{
			this.checkAccessAndSetup();
		}

		if (this.preferencesLoaded)
		{
			this.getPreferenceScreen().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
										  String key)
	{
		// Any key counts, including values this screen sets itself.
		this.settingsChanged = true;
	}

	@Override
	public boolean isActivityResumed()
	{
		return this.resumed;
	}
}
