/*
 * Feeds a list view with one row per RadioInfo, showing callsign, a tinted marker, a summary line
 * and a color-coded status, and turns taps into map moves. getView binds each row through a
 * ViewHolder kept in the row view's tag. A row tap goes through onRadioClicked to panMapToRadio,
 * which checks the position with isValidLocation before fitting the ATAK map around it. Tapping
 * the marker of an RF-linked radio opens showColorMenu, which hands the chosen name to the plugin
 * listener and then refreshes the list. The adapter holds the caller's list by reference until
 * setRadios swaps it.
 */
package com.garvoto.btechrelay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.atakmap.android.maps.MapView;
import com.atakmap.android.util.ATAKUtilities;
import com.atakmap.coremap.log.Log;
import com.atakmap.coremap.maps.coords.GeoPoint;

import java.util.List;

/**
 * Rows index straight into the radios list, so position N always shows radios.get(N); the list's
 * size should only change together with a notifyDataSetChanged call.
 */
public class RadioListAdapter extends BaseAdapter {
    private static final String TAG = "RadioListAdapter";

    private Context context;
    /**
     * Stored by reference, not copied; setRadios replaces it.
     */
    private List<RadioInfo> radios;
    private LayoutInflater inflater;

    public RadioListAdapter(Context context, List<RadioInfo> radios) {
        this.context = context;
        this.radios = radios;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return radios.size();
    }

    @Override
    public Object getItem(int position) {
        return radios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable: after setRadios the same id can name
        // a different radio.
        return position;
    }

    /**
     * Validates if a RadioInfo object has valid location data for centering the map.
     */
    private boolean isValidLocation(RadioInfo radio) {
        // Checks run in order and the first failure logs and returns false: null, no GPS fix, the
        // exact point 0,0, then latitude outside [-90, 90] or longitude outside [-180, 180]. For
        // example (0.0, 0.0) with a fix is refused, while (0.0, 12.5) passes.
        if (radio == null) {
            Log.w(TAG, "RadioInfo is null");
            return false;
        }

        if (!radio.isGpsFixed()) {
            Log.w(TAG, "Radio " + radio.getCallsign() + " has no location data");
            return false;
        }

        double latitude = radio.getLatitude();
        double longitude = radio.getLongitude();

        // 0,0 coordinates indicate no valid location
        if (latitude == 0.0 && longitude == 0.0) {
            Log.w(TAG, "Invalid coordinates: 0,0 for radio " + radio.getCallsign());
            return false;
        }

        // Check for reasonable latitude/longitude bounds
        if (latitude < -90.0 || latitude > 90.0) {
            Log.w(TAG, "Invalid latitude: " + latitude + " for radio " + radio.getCallsign());
            return false;
        }

        if (longitude < -180.0 || longitude > 180.0) {
            Log.w(TAG, "Invalid longitude: " + longitude + " for radio " + radio.getCallsign());
            return false;
        }

        return true;
    }

    // Handles the click event for a radio item.
    private void onRadioClicked(RadioInfo radio, View view) {
        // The haptic feedback runs before any check, so the tap is felt even when the pan is then
        // refused with a toast.
        view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
        Log.d(TAG, "Radio item clicked, panning map to: " + radio.getCallsign());
        panMapToRadio(radio);
    }

    /**
     * Centers the map on the radio's last known location.
     */
    private void panMapToRadio(RadioInfo radio) {
        // The toast text depends on the fix: with a fix the coordinates themselves were rejected
        // (for example 0,0 or out of range); without one the radio has no position at all.
        if (!isValidLocation(radio)) {
            String message = radio.isGpsFixed() ? "Radio location is invalid." : "Radio has no GPS location available.";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Any exception from the map calls is caught here, so a failed pan ends in a log line
            // and a toast.
            MapView mapView = MapView.getMapView();
            if (mapView == null) {
                Log.e(TAG, "panMapToRadioLocation: MapView is null.");
                Toast.makeText(context, "Error: MapView not available.", Toast.LENGTH_SHORT).show();
                return;
            }

            GeoPoint targetLocation = new GeoPoint(radio.getLatitude(), radio.getLongitude());
            GeoPoint[] points = {targetLocation};

            Log.d(TAG, "panMapToRadioLocation: Panning to " + radio.getCallsign() + " at " + targetLocation);
            // The fit box is the view size minus 400 px per axis: a 1080 x 1920 view gives 680 x
            // 1520, while a 300 px wide view gives -100, which the fallback below turns into 100.
            int fitWidth = mapView.getWidth() - 400;
            int fitHeight = mapView.getHeight() - 400;
            // Fall back to a small area when the view is too small for the padding
            ATAKUtilities.scaleToFit(mapView, points, fitWidth <= 0 ? 100 : fitWidth, fitHeight <= 0 ? 100 : fitHeight);

        } catch (Exception e) {
            Log.e(TAG, "Exception in panMapToRadioLocation", e);
            Toast.makeText(context, "Error focusing map on radio location.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike panMapToRadio, which fits the view around the point, this animates a pan to the point
     * and then an animated zoom to the fixed map scale of 2500.
     */
    private void panMapToRadioWithZoom(RadioInfo radio) {
        if (!isValidLocation(radio)) {
            Toast.makeText(context, "Radio has no valid location.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            MapView mapView = MapView.getMapView();
            if (mapView == null) {
                Log.e(TAG, "panMapToRadioWithCustomZoom: MapView is null.");
                Toast.makeText(context, "Error: MapView not available.", Toast.LENGTH_SHORT).show();
                return;
            }

            GeoPoint targetLocation = new GeoPoint(radio.getLatitude(), radio.getLongitude());
            double desiredZoomScale = 2500.0;

            // Pan and then zoom using MapController
            mapView.getMapController().panTo(targetLocation, true); // true for animation
            mapView.getMapController().zoomTo(desiredZoomScale, true); // true for animation

            Log.d(TAG, "panMapToRadioWithCustomZoom: Panned to " + radio.getCallsign() +
                    " at " + targetLocation + " with scale " + desiredZoomScale);

        } catch (Exception e) {
            Log.e(TAG, "Exception in panMapToRadioWithCustomZoom", e);
            Toast.makeText(context, "Error focusing map on radio location.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a popup menu with color choices
     */
    private void showColorMenu(View anchor, RadioInfo radio) {
        // Items are added by title only, so the clicked item's title is the color name itself and
        // is passed unchanged to updateRadioColor.
        PopupMenu popup = new PopupMenu(context, anchor);
        String[] colors = {"Cyan", "Green", "Yellow", "Red", "Blue", "White", "Magenta", "DarkGray", "Purple", "Orange"};

        for (String color : colors) {
            popup.getMenu().add(color);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String selectedColorName = item.getTitle().toString();
                Log.d(TAG, "Color selected for " + radio.getCallsign() + ": " + selectedColorName);

                // The update goes through the plugin singleton's listener; if either is null the
                // choice is only logged and the list is not refreshed.
                BtechRelay currentPlugin = BtechRelay.getInstance();
                if (currentPlugin != null && currentPlugin.getListener() != null) {
                    currentPlugin.getListener().updateRadioColor(radio.getCallsign(), selectedColorName);

                    // Notify adapter that data set has changed to refresh the UI
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh is posted to the UI thread only when the adapter's
                                // context is an Activity; with any other context the row keeps its
                                // old tint until the next data change.
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    Log.e(TAG, "Cannot update radio color: BtechRelay instance or LocationDbPoller is null.");
                }
                // Returning true marks the click as handled, in the failure branch as well.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and the four findViewById lookups happen only for a new row; recycled rows
        // reuse the ViewHolder stored in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.radio_list_item, parent, false);
            holder = new ViewHolder();
            holder.callsign = convertView.findViewById(R.id.radio_callsign);
            holder.info = convertView.findViewById(R.id.radio_info_line);
            holder.status = convertView.findViewById(R.id.radio_status);
            holder.colorIndicator = convertView.findViewById(R.id.radio_color_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RadioInfo radio = radios.get(position); // Final for use in listener

        // Set color indicator
        if (holder.colorIndicator != null) {
            // The marker is tinted with SRC_IN, so only its non-transparent pixels take the parsed
            // color.
            String colorName = radio.getColorName();
            int color = RadioInfo.parseColor(colorName);
            Log.d(TAG, "RadioListAdapter: Callsign: " + radio.getCallsign() +
                    ", ColorName: '" + colorName +
                    "', ParsedColorInt: " + color +
                    ", ParsedColorHex: #" + Integer.toHexString(color).toUpperCase());

            holder.colorIndicator.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            // Recycled rows keep their old listener, so non-RF rows clear it explicitly; otherwise
            // a reused view could open the color menu for a radio that is not RF-linked. Both
            // branches set alpha to 1.0, so the two kinds of row look the same.
            if (radio.getLinkType() == RadioInfo.LinkType.RF) {
                holder.colorIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showColorMenu(v, radio);
                    }
                });
                holder.colorIndicator.setAlpha(1.0f);
            } else {
                holder.colorIndicator.setOnClickListener(null);
                holder.colorIndicator.setAlpha(1.0f);
            }
        }

        // Set callsign
        holder.callsign.setText(radio.getCallsign());

        // Build and set the info text
        StringBuilder sb = new StringBuilder();
        // The line always has three parts; with no distance and no frequency it reads "<last seen>
        // | Dist: N/A | Freq: N/A".
        sb.append(radio.getLastSeenText());

        String distance = radio.getDistanceText();
        if (distance != null && !distance.isEmpty()) {
            sb.append(" | Dist: ").append(distance);
        } else {
            sb.append(" | Dist: N/A");
        }

        String frequency = radio.getFrequencyText();
        // A frequency text that is literally "N/A" takes the same fallback as null or empty text.
        if (frequency != null && !frequency.isEmpty() && !frequency.equals("N/A")) {
            sb.append(" | Freq: ").append(frequency);
        } else {
            sb.append(" | Freq: N/A");
        }

        holder.info.setText(sb.toString());

        // Set status
        String statusText = radio.getStatus();
        // Status colors: text starting with "ACTIVE" is green, exactly "Disconnected" red, exactly
        // "NO GPS" yellow, anything else white; the color is set on every bind so a recycled row
        // never keeps a previous row's color.
        holder.status.setText(statusText);

        // Set status color
        if (statusText.startsWith("ACTIVE")) {
            holder.status.setTextColor(Color.GREEN);
        } else if (statusText.equals("Disconnected")) {
            holder.status.setTextColor(Color.RED);
        } else if (statusText.equals("NO GPS")) {
            holder.status.setTextColor(Color.YELLOW);
        } else {
            holder.status.setTextColor(Color.WHITE); // Default color
        }

        // Set the click listener for the entire row
        convertView.setOnClickListener(v -> onRadioClicked(radio, v));

        // The row's click listener was replaced during this bind, so a recycled row pans to the
        // radio it now shows, not the one it held before.
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; one instance lives in each
     * row view's tag.
     */
    private static class ViewHolder {
        TextView callsign;
        TextView info;
        TextView status;
        ImageView colorIndicator;
    }

    /**
     * Swaps the backing list by reference and redraws all rows; positions and ids then refer to
     * the new list.
     */
    public void setRadios(List<RadioInfo> radios) {
        this.radios = radios;
        notifyDataSetChanged();
    }
}
