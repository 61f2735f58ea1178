package com.lannotro.adolescentapp.entities.primary;

/**
 * An entry of api_gis.services. The app reads none of its fields.
 */
public class gis {
}
