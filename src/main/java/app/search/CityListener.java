/*
 * Callback receiving the SearchItem whose row was tapped in a CityAdapter list.
 */
package app.search;

public interface CityListener {
    void onCitySelected(SearchItem searchItem);
}
