/*
 * Retrofit suspend calls where the caller passes each whole request path as @Url; query parameters
 * carry the page size or the origin, and the POST returns no body.
 */
package channelapi

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rest.model.ChannelDto
import rest.model.Flow

interface ChannelApi {
    @GET
    suspend fun fetchChannel(@Url type: String): ChannelDto

    @GET
    suspend fun fetchPage(
        @Url type: String,
        @Query("per_page") perPage: Int,
    ): Flow

    @POST
    suspend fun postOrigin(
        @Url channelId: String,
        @Query("origin") origin: String,
    )
}
