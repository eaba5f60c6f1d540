/*
 * Configuration whose only value, a poll interval of 10 seconds, is fixed in the constructor;
 * equality, hashing and toString all derive from it.
 */
package app.sensor;

public final class AudioStateConfiguration extends TupleConfiguration {
	
	public final long pollIntervalSeconds;

	public AudioStateConfiguration() {
		this.pollIntervalSeconds = 10L;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AudioStateConfiguration)) {
			return false;
		}
		AudioStateConfiguration config = (AudioStateConfiguration) obj;
		// Since every instance holds 10, any two instances compare equal and share the hash code
		// Long.hashCode(10), which is 10.
		return pollIntervalSeconds == config.pollIntervalSeconds;
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(pollIntervalSeconds);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AudioStateConfiguration(pollIntervalSeconds=");
		sb.append(pollIntervalSeconds);
		sb.append(')');
		return sb.toString();
	}
}
