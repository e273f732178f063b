/*
 * Maps one note JSON object onto a serializable record of nine string fields. The static convert
 * is the only builder. It reads each key by name and stores an empty string for any key that is
 * absent, so a missing key never leaves a field null.
 */
package com.telvoto.ThinkingTrain.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteListModel implements Serializable {

	public String id;
	public String note_name;
	public String content;
	public String exam_id;
	public String create_time;
	public String case_bank_id;
	public String chief_complaint;
	public String img;
	public String jump_url;

	/**
	 * Each field is read on its own, so keys may come in any order or be left out. Example:
	 * {"id":"7","note_name":"A"} gives id "7", note_name "A" and "" in the other seven fields.
	 */
	public static NoteListModel convert(JSONObject object) throws JSONException {
		NoteListModel model = new NoteListModel();
		model.id = object.has("id") ? object.getString("id") : "";
		model.note_name = object.has("note_name") ? object.getString("note_name") : "";
		model.content = object.has("content") ? object.getString("content") : "";
		model.exam_id = object.has("exam_id") ? object.getString("exam_id") : "";
		model.create_time = object.has("create_time") ? object.getString("create_time") : "";
		model.case_bank_id = object.has("case_bank_id") ? object.getString("case_bank_id") : "";
		model.chief_complaint = object.has("chief_complaint") ? object.getString("chief_complaint") : "";
		model.img = object.has("img") ? object.getString("img") : "";
		model.jump_url = object.has("jump_url") ? object.getString("jump_url") : "";
		return model;
	}
}
