/*
 * Keeps the analytics conditional user properties for one origin in step with a list of
 * experiments. replaceExperiments parses raw maps into ExperimentPayload objects, compares their
 * experiment ids with the names of the properties already set, clears properties no longer listed
 * and sets only the new experiments, leaving those present in both untouched. When setting, it
 * evicts properties from the front of the current list whenever the per-origin limit would be
 * reached; that limit is fetched once and cached. Both public methods first require provider.get
 * to be non-null.
 */
package experiments;

import android.content.Context;

import com.google.firebase.abt.AbtException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import provider.AnalyticsProvider;
import analytics.AnalyticsApi;

public class AbtExperimentManager {

	private final AnalyticsProvider provider;
	private final String origin;
	/**
	 * Null until the first call to getMaxUserProperties, after which the provider's limit is
	 * reused for the lifetime of this manager.
	 */
	private Integer cachedMaxUserProperties;

	public AbtExperimentManager(Context context, AnalyticsProvider provider, String originServiceName){
		this.provider = provider;
		this.origin = originServiceName;
		this.cachedMaxUserProperties = null;
	}
	
	public void clearExperiments() throws AbtException {
		checkAnalyticsAvailable();
		// Issues one clear call per property name returned for this origin.
		clearConditionalProperties(getConditionalUserProperties());
	}

	private void clearConditionalProperties(Collection<AnalyticsApi.ConditionalUserProperty> properties) {
		for (AnalyticsApi.ConditionalUserProperty property : properties) {
			clearConditionalProperty(property.name);
		}
	}

	public void replaceExperiments(List list) throws AbtException {
		checkAnalyticsAvailable();
		// The analytics check runs first, so with analytics unavailable a null list raises
		// AbtException rather than IllegalArgumentException.
		if (list == null) {
			throw new IllegalArgumentException(
					"The replacementExperiments list is null.");
		}
		List<ExperimentPayload> replacementExperiments = parseExperiments(list);
		updateExperiments(replacementExperiments);
	}

	private void updateExperiments(List<ExperimentPayload> replacementExperiments)
			throws AbtException {
		// An empty replacement list removes every existing experiment for this origin.
		if (replacementExperiments.isEmpty()) {
			clearExperiments();
			return;
		}

		Set<String> replacementExperimentIds = new HashSet<>();
		for (ExperimentPayload experiment : replacementExperiments) {
			replacementExperimentIds.add(experiment.getExperimentId());
		}

		List<AnalyticsApi.ConditionalUserProperty> existingExperiments = getConditionalUserProperties();

		Set<String> existingExperimentIds = new HashSet<String>();
		for (AnalyticsApi.ConditionalUserProperty existingExperiment : existingExperiments) {
			existingExperimentIds.add(existingExperiment.name);
		}

		// Example: existing properties A and B with replacements B and C clear A and set only C; B
		// keeps its current property.
		List<AnalyticsApi.ConditionalUserProperty> mustClearExperiments = filterStaleProperties(existingExperiments, replacementExperimentIds);

		List<ExperimentPayload> mustSetExperiments = filterNewExperiments(replacementExperiments, existingExperimentIds);

		// Clearing runs before setting, so slots freed here are already gone from the list
		// applyExperiments reads.
		clearConditionalProperties(mustClearExperiments);
		applyExperiments(mustSetExperiments);
	}

	private ArrayList<ExperimentPayload> filterNewExperiments(List<ExperimentPayload> replacementExperiments,
			Set<String> existingExperimentIds) {
		ArrayList<ExperimentPayload> mustSetExperiments = new ArrayList<>();
		for (ExperimentPayload replacement : replacementExperiments) {
			if (!(existingExperimentIds.contains(replacement.getExperimentId()))) {
				mustSetExperiments.add(replacement);
			}
		}
		return mustSetExperiments;
	}

	private ArrayList<AnalyticsApi.ConditionalUserProperty> filterStaleProperties(List<AnalyticsApi.ConditionalUserProperty> existingProperties,
			Set<String> replacementExperimentIds) {
		ArrayList<AnalyticsApi.ConditionalUserProperty> mustClearExperiments = new ArrayList<>();
		for (AnalyticsApi.ConditionalUserProperty existing : existingProperties) {
			if (!(replacementExperimentIds.contains(existing.name))) {
				mustClearExperiments.add(existing);
			}
		}
		return mustClearExperiments;
	}

	private void applyExperiments(List<ExperimentPayload> experimentsToSet) {
		// Re-read after stale properties were cleared, so the deque holds what is still set, in
		// the order the provider returns it.
		Deque<AnalyticsApi.ConditionalUserProperty> propertiesToClear =
				new ArrayDeque<>(getConditionalUserProperties());
		int maxPropertiesAllowed = getMaxUserProperties();
		for (ExperimentPayload experiment : experimentsToSet) {
			// Evict the oldest properties until there is room for a new one
			while (propertiesToClear.size() >= maxPropertiesAllowed) {
				clearConditionalProperty(propertiesToClear.pollFirst().name);
			}
			AnalyticsApi.ConditionalUserProperty propertyToSet = experiment.toConditionalUserProperty(origin);
			setConditionalProperty(propertyToSet);
			// The new property joins the back of the deque, so later additions in this call can
			// evict it too.
			propertiesToClear.offer(propertyToSet);
		}
	}

	private List<AnalyticsApi.ConditionalUserProperty> getConditionalUserProperties() {
		return provider.get().getConditionalUserProperties(origin, "");
	}

	private void setConditionalProperty(
			AnalyticsApi.ConditionalUserProperty propertyToSet) {
		provider.get().setConditionalUserProperty(propertyToSet);
	}

	private int getMaxUserProperties() {
		if (cachedMaxUserProperties == null) {
			cachedMaxUserProperties = provider.get().getMaxUserProperties(origin);
		}
		return cachedMaxUserProperties;
	}

	private void clearConditionalProperty(String experimentId) {
		provider.get().clearConditionalUserProperty(experimentId, null, null);
	}

	private static List<ExperimentPayload> parseExperiments(List list)
			throws AbtException {
		List<ExperimentPayload> parsed = new ArrayList<>();
		for (Object o : list) {
			// Elements that are not Maps throw ClassCastException, and fromMap may throw
			// AbtException; either way nothing is updated, because parsing finishes before any
			// property changes.
			Map map = (Map) o;
			parsed.add(ExperimentPayload.fromMap(map));
		}
		return parsed;
	}

	private void checkAnalyticsAvailable() throws AbtException {
		if (provider.get() == null) {
			throw new AbtException(
					"The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
		}
	}

}
