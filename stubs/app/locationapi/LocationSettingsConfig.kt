// Stand-in for Play services' LocationSettingsRequest under the name LocationHelper gives it: the same class as
// geo.SettingsRequest, which SearchLocationKt names.
package app.locationapi

typealias LocationSettingsConfig = geo.SettingsRequest
