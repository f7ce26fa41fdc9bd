package com.fenvidor.focus.server.configuration.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * The platform's settings row: where data set images and the API's files are served from.
 */
@Entity
@Data
public class Configuration {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long configuration_id;
    private String data_set_images_path;
    private String baseUrlApi;
}
