/*
 * Holds one recorded moment: its text, picture and audio references, date-time, location, heading,
 * numeric id and favourite flag, exposed through plain getters and setters. The picture, audio,
 * moment and location presence checks test only for non-null, so an empty string still counts as
 * added. Each setter just stores its value, with no validation.
 */
package com.quarevia.modal;

public class Moment {

	private int _id;
	private String moment;
	private String picture;
	private String audio;
	private String datetime;
	private String location;
	private String heading;
	/**
	 * Favourite marker read by isAddedAsFav; only the value 1 counts as a favourite, so 0, 2 or -1
	 * all read as not favourite.
	 */
	private int favFlag;

	public void setFavFlag(int favFlag) {
		this.favFlag = favFlag;
	}
	
	public int getFavFlag() {
		return favFlag;
	}


	/**
	 * An unset field is null, so a fresh Moment reports false here until setPicture is called with
	 * any non-null value.
	 */
	public boolean isPictureAdded() {

		if (picture != null) {
			return true;
		}
		return false;
	}

	public boolean isAddedAsFav(){
		
		if(favFlag == 1){
			return true;
		}
		return false;
	}
	public boolean isAudioAdded() {

		if (audio != null) {
			return true;
		}
		return false;
	}

	public boolean isMomentAdded() {

		if (moment != null) {
			return true;
		}
		return false;
	}

	public boolean isLocationAdded() {

		if (location != null) {
			return true;
		}
		return false;
	}

	public String getMoment() {

		return moment;
	}

	public void setMoment(String moment) {

		this.moment = moment;
	}

	public String getPicture() {

		return picture;
	}

	public void setPicture(String picture) {

		this.picture = picture;
	}

	public String getAudio() {

		return audio;
	}

	public void setAudio(String audio) {

		this.audio = audio;
	}

	public String getDatetime() {

		return datetime;
	}

	public void setDatetime(String datetime) {

		this.datetime = datetime;
	}

	public String getLocation() {

		return location;
	}

	public void setLocation(String location) {

		this.location = location;
	}

	public void setHeading(String heading) {

		this.heading = heading;
	}

	public String getHeading() {

		return heading;
	}

	public void set_id(int _id) {

		this._id = _id;
	}

	public int get_id() {

		return _id;
	}

}
