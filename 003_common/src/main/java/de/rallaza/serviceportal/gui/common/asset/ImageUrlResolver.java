package de.rallaza.serviceportal.gui.common.asset;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Class responsible for resolving image urls.
 */
@Component
public class ImageUrlResolver
{  

  @Value("${assetmanagement.image.gateway.url:}")
  private String assetGatewayUrl;

  /**
   * Resolve gateway url for an image.
   * 
   * @param assetType asset type.
   * @param imageId image id.
   * @return url from assetGatewayUrl with replacement from image id and assetType,
   *         or null if either is null.
   */
  public String resolveGatewayUrl(String assetType, String imageId)
  {
    if (imageId == null || assetType == null)
    {
      return null;
    }
    return assetGatewayUrl.replace("{assetType}", assetType).replace("{uuid}", imageId);
  }
}
