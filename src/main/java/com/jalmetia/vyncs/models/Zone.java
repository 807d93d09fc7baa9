/*
 * Describes a map zone with an id, name, permission and policy, and its shape either as a vertex
 * list or as a Mapbox polygon whose points fill that list. The latitude and longitude CSV getters
 * serialise the shape, falling back to the polygon when no vertex list is set. Equality and
 * hashing use the id alone.
 */
package com.jalmetia.vyncs.models;

import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Zone {
	
	/**
	 * Stays -1 when the empty constructor is used.
	 */
	private int id = -1;
	private String name = null;
	private String permission = null;
	private String policy = null;
	private List<LatLng> vertices = null;
	private Polygon polygon;
	
	public Zone() {
	}
	
	public Zone(int id, String name, String permission, String policy, List<LatLng> vertices) {
		super();
		this.id = id;
		this.name = name;
		this.permission = permission;
		this.policy = policy;
		this.vertices = vertices;
	}
	
	/**
	 * Copies the polygon's points into vertices so the CSV getters can use them; a null polygon
	 * leaves vertices null.
	 */
	public Zone(int id, String name, String permission, String policy, Polygon polygon) {
        super();
        this.id = id;
        this.name = name;
        this.permission = permission;
        this.policy = policy;
        this.polygon = polygon;
        
        if (polygon != null) {
            vertices = polygon.getPoints();
        }
    }
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPolicy() {
		return policy;
	}

	public void setPolicy(String policy) {
		this.policy = policy;
	}

	public List<LatLng> getVertices() {
		return vertices;
	}

	public void setVertices(List<LatLng> vertices) {
		this.vertices = vertices;
	}

	/**
	 * Joins the latitudes of the vertices, or of the polygon when vertices is null, with commas
	 * and no trailing comma. For example, vertices (1,2) and (3,4) give "1.0,3.0", and no vertices
	 * and no polygon give an empty string.
	 */
	public String getLatCSV() {
		List<LatLng> verticesList = vertices;
		
		if (verticesList == null) {
		    if (polygon != null) {
		        verticesList = polygon.getPoints();
		    } else {
		        verticesList = new ArrayList<>();
		    }
		}
		
		String csv = "";
        for(int i = 0; i < verticesList.size(); i++){
			LatLng v = verticesList.get(i);
			if(i != verticesList.size() - 1){
				csv = csv + v.getLatitude() + ",";
			} else {
				csv = csv + v.getLatitude();
			}
		}
		return csv;
	}
	
	/**
	 * Same as getLatCSV but with longitudes, so the two strings line up index by index, e.g.
	 * "2.0,4.0" for the same vertices.
	 */
	public String getLongCSV() {
	    List<LatLng> verticesList = vertices;
	    
	    if (verticesList == null) {
            if (polygon != null) {
                verticesList = polygon.getPoints();
            } else {
                verticesList = new ArrayList<>();
            }
        }
	    
	    String csv = "";
	    for(int i = 0; i < verticesList.size(); i++){
            LatLng v = verticesList.get(i);
	        if(i != verticesList.size() - 1){
	            csv = csv + v.getLongitude() + ",";
	        } else {
	            csv = csv + v.getLongitude();
	        }
	    }
	    return csv;
	}

    public Polygon getPolygon() {
        return polygon;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
        // Replaces vertices with the new polygon's points, keeping both in step.
        vertices = polygon.getPoints();
    }

    public boolean isAllowed() {
        // Case-insensitive, so "Allowed" and "ALLOWED" both count; a null permission means not
        // allowed.
        return permission != null && permission.equalsIgnoreCase("allowed"); 
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        
        if (!(obj instanceof Zone)) {
            return false;
        }
        
        // Zones with the same id are equal whatever their name, permission or shape.
        if (((Zone) obj).getId() == this.id) {
            return true;
        } else {
            return false;
        }
    }
	
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 13;
        
        // Depends only on id, matching equals, e.g. id 5 gives (31 + 5) * 13 = 468.
        result = (prime + this.id) * result;
        
        return result;
    }
    
    @Override
	public String toString() {
		return "{ id: " + this.id +
				", name: " + this.name +
				", permission: " + this.permission +
				", policy: " + this.policy +
				" }"; 
	}

}
