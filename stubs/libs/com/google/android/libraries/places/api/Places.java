// Stand-in for the Google Places SDK entry point (com.google.android.libraries.places:places, not
// served here). It answers from a small list of addresses it holds, with their parts and
// coordinates: createClient gives a client that suggests the addresses whose text holds every word
// of the query (case and accents ignored) and fetches one by its id. Only the members the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Places {

    private static final List<Place> PLACES = Arrays.asList(
            place("1", "Calle Mayor", "1", "28013", "Madrid", "Madrid", "Comunidad de Madrid", 40.4155, -3.7074),
            place("2", "Gran Vía", "32", "28013", "Madrid", "Madrid", "Comunidad de Madrid", 40.4203, -3.7058),
            place("3", "Plaça de Catalunya", "1", "08002", "Barcelona", "Barcelona", "Cataluña", 41.3870, 2.1701),
            place("4", "Carrer de Colón", "1", "46004", "València", "Valencia", "Comunidad Valenciana", 39.4702, -0.3731),
            place("5", "Avenida de la Constitución", "20", "41004", "Sevilla", "Sevilla", "Andalucía", 37.3876, -5.9938),
            place("6", "Calle Larios", "5", "29005", "Málaga", "Málaga", "Andalucía", 36.7196, -4.4213),
            place("7", "Rúa do Franco", "10", "15705", "Santiago de Compostela", "A Coruña", "Galicia", 42.8789, -8.5453),
            place("8", "Kale Nagusia", "3", "48005", "Bilbao", "Bizkaia", "País Vasco", 43.2571, -2.9234));

    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                for (Place place : PLACES) {
                    if (place.getId().equals(request.getPlaceId())) {
                        return new Task<>(new FetchPlaceResponse(place), null);
                    }
                }
                return new Task<>(null, new Exception("NOT_FOUND: no place " + request.getPlaceId()));
            }

            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                final String[] words = plain(request.getQuery()).split("[^\\p{L}\\p{N}]+");
                final List<AutocompletePrediction> found = new ArrayList<>();
                for (Place place : PLACES) {
                    boolean all = true;
                    for (String word : words) {
                        all &= plain(place.getAddress()).contains(word);
                    }
                    if (all) {
                        found.add(new AutocompletePrediction(place.getId(), place.getAddress()));
                    }
                }
                return new Task<>(new FindAutocompletePredictionsResponse(found), null);
            }
        };
    }

    private static String plain(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    private static Place place(String id, String street, String number, String postalCode, String city,
                               String province, String community, double lat, double lng) {
        final String address = street + ", " + number + ", " + postalCode + " " + city + ", España";
        return new Place(id, address, Arrays.asList(
                new AddressComponent(number, Arrays.asList("street_number")),
                new AddressComponent(street, Arrays.asList("route")),
                new AddressComponent(postalCode, Arrays.asList("postal_code")),
                new AddressComponent(city, Arrays.asList("locality", "political")),
                new AddressComponent(province, Arrays.asList("administrative_area_level_2", "political")),
                new AddressComponent(community, Arrays.asList("administrative_area_level_1", "political")),
                new AddressComponent("España", Arrays.asList("country", "political"))),
                new LatLng(lat, lng));
    }
}
