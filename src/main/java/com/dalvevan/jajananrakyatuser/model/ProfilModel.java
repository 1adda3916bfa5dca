package com.dalvevan.jajananrakyatuser.model;

/**
 * The profile that ProfilDeserialization reads from "data"; no screen reads its fields.
 */
public class ProfilModel {
}
