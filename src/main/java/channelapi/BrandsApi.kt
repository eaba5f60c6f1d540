/*
 * Retrofit suspend call that fetches one channel's brands, sending its id as the channel_id query
 * parameter.
 */
package channelapi

import retrofit2.http.GET
import retrofit2.http.Query
import rest.model.BrandsDto

interface BrandsApi {
    @GET("/embeddable/brands.json")
    suspend fun fetchBrands(
        @Query("channel_id") channelId: String
    ): BrandsDto
}
