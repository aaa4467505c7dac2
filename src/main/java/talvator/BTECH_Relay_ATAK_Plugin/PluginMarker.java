package talvator.BTECH_Relay_ATAK_Plugin;

// Intentionally empty.
public final class PluginMarker {

}
